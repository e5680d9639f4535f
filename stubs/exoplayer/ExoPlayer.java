// Stand-in for the media player library (not served here): plays no audio, keeps and reports state.
package exoplayer;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import analytics.AnalyticsCollector;
import analytics.DefaultAnalyticsCollector;
import checks.Assertions;
import listeners.ListenerSet;
import source.ProgressiveMediaSource;
import upstream.BandwidthMeter;
import upstream.DefaultBandwidthMeter;
import util.HandlerWrapper;

public final class ExoPlayer implements Player {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private static final int EVENT_PLAYBACK_STATE_CHANGED = 4;
    private static final int EVENT_PLAYER_ERROR = 10;

    public final ListenerSet listeners;
    public final AudioFocusManager audioFocusManager = new AudioFocusManager(this);
    public PlaybackInfo playbackInfo = new PlaybackInfo(STATE_IDLE, null, null);
    public AudioTrack keepSessionIdAudioTrack;
    public final AudioBecomingNoisyManager audioBecomingNoisyManager = new AudioBecomingNoisyManager();
    public final StreamVolumeManager streamVolumeManager;
    public final StayAwakeManager wakeLockManager = new StayAwakeManager();
    public final StayAwakeManager wifiLockManager = new StayAwakeManager();
    public final InternalPlayer internalPlayer = new InternalPlayer();
    public final HandlerWrapper playbackInfoUpdateHandler;
    public final BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public final AnalyticsCollector analyticsCollector;
    public final TrackSelector trackSelector = new TrackSelector();
    public Surface ownedSurface;

    private final Context context;
    private final Looper looper;
    private final Runnable becomeReady = () -> setPlaybackState(STATE_READY);
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private float volume = 1f;
    private long durationMs = TIME_UNSET;
    // Realtime at which playbackInfo.positionUs was last brought up to date.
    private long positionRealtimeMs;

    public ExoPlayer(ExoPlayerBuilder builder) {
        context = builder.context;
        looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        listeners = new ListenerSet(looper);
        streamVolumeManager = new StreamVolumeManager(context);
        playbackInfoUpdateHandler = new HandlerWrapper(new Handler(looper));
        analyticsCollector = new DefaultAnalyticsCollector(new HandlerWrapper(new Handler(looper)));
    }

    public void verifyApplicationThread() {
        Assertions.checkState(Thread.currentThread() == looper.getThread());
    }

    public void setMediaSource(ProgressiveMediaSource mediaSource) {
        mediaItem = mediaSource.mediaItem;
    }

    public void prepare() {
        playbackInfoUpdateHandler.handler.removeCallbacks(becomeReady);
        Uri uri = mediaItem == null ? null : mediaItem.uri;
        if (uri == null || uri.getScheme() == null) {
            PlaybackException error = new PlaybackException("Cannot play " + uri);
            listeners.sendEvent(EVENT_PLAYER_ERROR, listener -> listener.onPlayerError(error));
            setPlaybackState(STATE_IDLE);
            return;
        }
        durationMs = readDuration(uri);
        setPlaybackState(STATE_BUFFERING);
        // Nothing is loaded or decoded: the state becomes ready at the looper's next message,
        // where ExoPlayer would first buffer real media.
        playbackInfoUpdateHandler.handler.post(becomeReady);
    }

    public void stopInternal(Object error) {
        playbackInfoUpdateHandler.handler.removeCallbacks(becomeReady);
        setPlaybackState(STATE_IDLE);
    }

    public long getDuration() {
        return playbackInfo.playbackState == STATE_IDLE ? TIME_UNSET : durationMs;
    }

    /**
     * The position only advances with the clock while playing and ready, and it is clipped to the
     * duration; unlike ExoPlayer, reaching the end never moves the state to STATE_ENDED. For
     * example, at 5000 ms with 2000 ms elapsed since the last seekTo, it returns 7000, or the
     * duration if that is smaller.
     */
    public long getCurrentPosition() {
        long positionMs = playbackInfo.positionUs / 1000;
        if (playWhenReady && playbackInfo.playbackState == STATE_READY) {
            positionMs += SystemClock.elapsedRealtime() - positionRealtimeMs;
        }
        long durationMs = getDuration();
        return durationMs >= 0 ? Math.min(positionMs, durationMs) : positionMs;
    }

    public void seekTo(long positionMs) {
        playbackInfo.positionUs = Math.max(0, positionMs) * 1000;
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * The volume is only stored, since no audio is played.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    private void setPlaybackState(int state) {
        if (playbackInfo.playbackState == state) {
            return;
        }
        seekTo(getCurrentPosition());
        playbackInfo = playbackInfo.copyWithPlaybackState(state);
        listeners.sendEvent(EVENT_PLAYBACK_STATE_CHANGED, listener -> listener.onPlaybackStateChanged(state));
    }

    // Live streams (http, https) have no duration; local media is asked for its own.
    private long readDuration(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return TIME_UNSET;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? TIME_UNSET : Long.parseLong(duration);
        } catch (Exception e) {
            return TIME_UNSET;
        }
    }

    public static final class AudioBecomingNoisyManager {
        private boolean enabled;

        AudioBecomingNoisyManager() {
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class StayAwakeManager {
        private boolean stayAwake;

        StayAwakeManager() {
        }

        public void setStayAwake(boolean stayAwake) {
            this.stayAwake = stayAwake;
        }
    }

    public static final class InternalPlayer {
        InternalPlayer() {
        }

        public boolean release() {
            return true;
        }
    }

    public static final class TrackSelector {
        TrackSelector() {
        }

        public void release() {
        }
    }
}
