/*
 * Runs a bound background radio player built on ExoPlayer. Clients reach it through binder and
 * togglePlayback, which pauses, resumes or switches stations. play builds a progressive media
 * source from the station's streaming URL and seeks to the position stored in preferences under
 * "station-" plus the station id; pausePlayback and stopPlayback write that key, and onDestroy
 * writes it through pausePlayback. The player listener, phone-state listener, becoming-noisy
 * receiver and media session callback are each constructed with this service. onStartCommand
 * forwards play, pause and stop actions to the media session's transport controls. onCreate must
 * run first, since it creates the player, audio manager, notification helper and media session
 * that the other methods use, and onDestroy releases them.
 */
package com.jalsato.musicaromanticagratis.player;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCallback;
import android.support.v4.media.session.MediaControllerCompat.TransportControls;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.SeekBar;

import exoplayer.AudioFocusManager;
import exoplayer.ExoPlayer;
import exoplayer.ExoPlayerBuilder;
import exoplayer.ExoPlayerLibraryInfo;
import exoplayer.MediaItem;
import exoplayer.MediaItemBuilder;
import exoplayer.PlaybackException;
import exoplayer.PlaybackInfo;
import exoplayer.StreamVolumeManager;

import source.DataSourceFactory;
import source.ProgressiveMediaSource;
import source.ProgressiveMediaSourceFactory;

import analytics.AnalyticsCollector;
import analytics.DefaultAnalyticsCollector;

import checks.Assertions;

import collect.RegularImmutableList;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.application.ApplicationManager;

import org.greenrobot.eventbus.EventBus;

import listeners.ListenerSet;

import receiver.BecomingNoisyReceiver;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import playback.NotificationHelper;
import playback.PlayerListener;
import playback.PhoneListener;
import playback.RadioBinder;
import playback.SeekBarUpdater;

import text.CueGroup;

import upstream.BandwidthMeter;
import upstream.DefaultBandwidthMeter;

import util.FlagSet;
import util.HandlerWrapper;
import util.IterationFinishedEvent;
import util.ListenerHolder;
import util.Logger;
import util.Util;

import model.Station;
import prefs.PreferencesHelper;

/**
 * Bound radio player. playbackStatus holds "PlaybackStatus_IDLE", "PlaybackStatus_PLAYING" or
 * "PlaybackStatus_PAUSED". Pause and resume send it to the notification and to EventBus.
 */
public class RadioService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Returned from every onBind call; built around this service instance.
     */
    public final RadioBinder binder = new RadioBinder(this);
    public boolean ready = false;
    /**
     * Station whose stream is loaded: set by play, cleared to null by stopPlayback, and compared
     * by streaming URL in togglePlayback to choose between toggling and switching.
     */
    public Station currentStation = null;
    public SeekBar seekBar;
    public final Handler handler = new Handler();

    public ExoPlayer player;
    public WifiManager.WifiLock wifiLock;
    /**
     * Null until onCreate sets it to IDLE; togglePlayback, onAudioFocusChange and onUnbind call
     * equals on it, so they rely on onCreate having run.
     */
    public String playbackStatus;
    public AudioManager audioManager;
    public TelephonyManager telephonyManager;
    public NotificationHelper notificationHelper;
    public boolean shouldResume = true;
    public final PlayerListener playerListener = new PlayerListener(this);
    /**
     * Registered in onCreate for the becoming-noisy broadcast and unregistered in onDestroy; the
     * two calls must stay paired, because unregistering a receiver that is not registered throws.
     */
    public final BecomingNoisyReceiver becomingNoisyReceiver = new BecomingNoisyReceiver(this, 4);
    /**
     * Registered for call-state changes only below Android 12 (see onCreate), and unregistered in
     * onDestroy only when telephonyManager was set.
     */
    public final PhoneListener phoneStateListener = new PhoneListener(this);
    /**
     * Installed on mediaSession in onCreate, so the transport-control calls in onStartCommand
     * reach it.
     */
    public final MediaSessionCallback sessionCallback = new MediaSessionCallback(this, 1);
    public final SeekBarUpdater updateTask = new SeekBarUpdater(this);

    public MediaSessionCompat mediaSession;
    public TransportControls transportControls;

    /**
     * Saves the position only when a station is current and the player reports a positive
     * duration, under "station-" plus the station id, the key play() reads back.
     */
    public final void pausePlayback() {
        // A duration of zero or less skips saving, leaving the last stored value for that station
        // in place. Example: paused at 93500 ms on station 7 stores "93500" under "station-7".
        if (currentStation != null && player.getDuration() > 0) {
            long pausedAt = player.getCurrentPosition();
            PreferencesHelper.saveString("station-" + currentStation.getId(), String.valueOf(pausedAt));
        }

        // Only clears play-when-ready, so the prepared source stays loaded and resumePlayback can
        // restart it without calling play again.
        player.setPlayWhenReady(false);
        // Focus is given up on every pause, including pauses caused by a transient focus loss.
        audioManager.abandonAudioFocus(this);
        playbackStatus = "PlaybackStatus_PAUSED";
        notificationHelper.update("PlaybackStatus_PAUSED");
        EventBus.getDefault().post(playbackStatus);

        // The lock is acquired in play; the isHeld check avoids releasing a lock that is not held,
        // which throws for the default reference-counted lock.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Stores seekBar and currentStation, takes the Wi-Fi lock, builds a new media source, prepares
     * it, seeks and starts. It does not set playbackStatus or the notification itself. Any
     * exception, for example a saved position that Long.parseLong rejects, is printed and
     * swallowed after currentStation has already been replaced, so playback just does not start.
     */
    public final void play(Station station, SeekBar seekBar) {
        try {
            this.seekBar = seekBar;
            currentStation = station;

            // Keeps the Wi-Fi radio at full performance while streaming; released by pausePlayback
            // and stopPlayback.
            if (wifiLock != null && !wifiLock.isHeld()) {
                wifiLock.acquire();
            }

            Uri uri = Uri.parse(station.getStreaming_url());
            MediaItem emptyItem = MediaItem.EMPTY;
            MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
            mediaItemBuilder.uri = uri;
            MediaItem mediaItem = mediaItemBuilder.build();

            DataSourceFactory dataSourceFactory = new DataSourceFactory(this);

            // Each call builds a fresh data source factory and media source, replacing whatever
            // the player held before.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem);

            player.setMediaSource(mediaSource);

            // The seek runs after prepare on the new source. The stored value is in milliseconds
            // from getCurrentPosition, and the "0" default starts a never-paused station at the
            // beginning.
            player.prepare();

            // Resume from the position saved for this station
            player.seekTo(Long.parseLong(
                    PreferenceManager.getDefaultSharedPreferences(ApplicationManager.instance)
                            .getString("station-" + currentStation.getId(), "0")
            ));
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A current station with the same stream URL, even as a different object, flips between pause
     * and resume by playbackStatus. A different station first pauses the current one, saving its
     * position, then plays the new one. With no current station it just plays. Example: A is
     * playing and the user taps B, so A's position is stored under A's key, then play(B) seeks to
     * B's own saved position.
     */
    public final void togglePlayback(Station station, SeekBar seekBar) {
        this.seekBar = seekBar;
        if (currentStation != null) {
            if (currentStation.getStreaming_url().equals(station.getStreaming_url())) {
                // Any status other than PLAYING, including IDLE, resumes.
                if (!playbackStatus.equals("PlaybackStatus_PLAYING")) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
                return;
            } else {
                pausePlayback();
            }
        }

        play(station, seekBar);
    }

    /**
     * Like pausePlayback it saves the position first, but it then stops the player and clears
     * currentStation, so the next togglePlayback treats any station as new and calls play.
     * playbackStatus and the notification are left as they were.
     */
    public final void stopPlayback() {
        if (currentStation != null && player.getDuration() > 0) {
            long pausedAt = player.getCurrentPosition();
            PreferencesHelper.saveString("station-" + currentStation.getId(), String.valueOf(pausedAt));
        }

        ExoPlayer stoppedPlayer = player;
        stoppedPlayer.verifyApplicationThread();
        stoppedPlayer.verifyApplicationThread();
        stoppedPlayer.audioFocusManager.updateAudioFocus(1, stoppedPlayer.getPlayWhenReady());
        stoppedPlayer.stopInternal(null);
        RegularImmutableList emptyList = RegularImmutableList.EMPTY;
        long positionUs = stoppedPlayer.playbackInfo.positionUs;
        new CueGroup(emptyList);
        // Drops the focus that onStartCommand requested with this service as listener.
        audioManager.abandonAudioFocus(this);
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        currentStation = null;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        switch (i) {
            // Gain restores the 0.8 volume and always resumes, even when playback was paused
            // before focus was lost.
            case AudioManager.AUDIOFOCUS_GAIN:
                player.setVolume(0.8F);
                resumePlayback();
                break;
            // Permanent loss stops the player and clears currentStation instead of pausing.
            case AudioManager.AUDIOFOCUS_LOSS:
                stopPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Transient loss pauses only while playing, so a paused or idle player stays as it
                // is.
                if (playbackStatus.equals("PlaybackStatus_PLAYING")) {
                    pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume without pausing; it stays at 0.1 until a later gain
                // resets it. Example: a short sound ducks playback to 0.1, then AUDIOFOCUS_GAIN
                // sets 0.8 and resumes.
                if (playbackStatus.equals("PlaybackStatus_PLAYING")) {
                    player.setVolume(0.1F);
                }
                break;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Resources resources = getResources();
        String liveBroadcast = resources.getString(R.string.live_broadcast);

        ready = false;

        // audioManager and notificationHelper are created before anything can call the pause,
        // resume or stop methods, which all use them.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        notificationHelper = new NotificationHelper(this);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // Created unheld here: play acquires it, and the pause and stop paths release it.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "mcScPAmpLock");

        mediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName());

        transportControls = mediaSession.getController().getTransportControls();
        // The session is activated with fixed metadata: ALBUM holds the app name, TITLE the
        // live-broadcast string and ARTIST a placeholder, and no other method here changes it.
        mediaSession.setActive(true);

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.ARTIST", "...");
        builder.putString("android.media.metadata.ALBUM", resources.getString(R.string.app_name));
        builder.putString("android.media.metadata.TITLE", liveBroadcast);

        mediaSession.setMetadata(builder.build());

        mediaSession.setCallback(sessionCallback, null);

        // Call-state listening is registered only below Android 12; on newer versions
        // telephonyManager stays null, which onDestroy checks before unregistering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        ExoPlayerBuilder exoPlayerBuilder = new ExoPlayerBuilder(getApplicationContext());
        // The builder may build only once: the assertion fails if buildCalled is already set, and
        // setting it marks this builder as used.
        Assertions.checkState(!exoPlayerBuilder.buildCalled);
        exoPlayerBuilder.buildCalled = true;
        player = new ExoPlayer(exoPlayerBuilder);

        // Attached only after the player exists; onDestroy removes this same listener.
        player.listeners.add(playerListener);

        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);

        // Starting in IDLE lets onUnbind stop the service if every client unbinds while the status
        // is still IDLE.
        playbackStatus = "PlaybackStatus_IDLE";
        notificationHelper.update("PlaybackStatus_IDLE");
    }

    @Override
    public final void onDestroy() {
        // Pausing first saves the position, abandons focus and releases the Wi-Fi lock while the
        // player is still usable. It needs player and notificationHelper, so onCreate must have
        // completed.
        pausePlayback();

        // Release the player
        ExoPlayer releasedPlayer = player;
        // Logs the release with the player's identity hash, library version, device info and the
        // registered module names, read under the ExoPlayerLibraryInfo lock.
        StringBuilder logBuilder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(releasedPlayer)))
                .append(" [ExoPlayerLib/2.18.7] [").append(Util.DEVICE_DEBUG_INFO).append("] [");
        HashSet registeredModules = ExoPlayerLibraryInfo.registeredModules;
        String registeredModulesString;
        synchronized (ExoPlayerLibraryInfo.class) {
            registeredModulesString = ExoPlayerLibraryInfo.registeredModulesString;
        }
        Logger.info("ExoPlayerImpl", logBuilder.append(registeredModulesString).append("]").toString());
        releasedPlayer.verifyApplicationThread();
        // Below API 21 the AudioTrack kept in keepSessionIdAudioTrack is released and the field
        // cleared.
        if (Util.SDK_INT < 21) {
            AudioTrack track = releasedPlayer.keepSessionIdAudioTrack;
            if (track != null) {
                track.release();
                releasedPlayer.keepSessionIdAudioTrack = null;
            }
        }
        releasedPlayer.audioBecomingNoisyManager.setEnabled(false);
        StreamVolumeManager streamVolumeManager = releasedPlayer.streamVolumeManager;
        BecomingNoisyReceiver volumeReceiver = streamVolumeManager.receiver;
        if (volumeReceiver != null) {
            // unregisterReceiver throws if the receiver is no longer registered; that failure is
            // only logged, and the field is cleared either way.
            try {
                streamVolumeManager.context.unregisterReceiver(volumeReceiver);
            } catch (RuntimeException e) {
                Logger.warn("StreamVolumeManager", "Error unregistering stream volume receiver", e);
            }
            streamVolumeManager.receiver = null;
        }
        releasedPlayer.wakeLockManager.setStayAwake(false);
        releasedPlayer.wifiLockManager.setStayAwake(false);
        AudioFocusManager audioFocusManager = releasedPlayer.audioFocusManager;
        audioFocusManager.playerControl = null;
        audioFocusManager.abandonAudioFocusIfHeld();
        // If the internal player does not confirm release, listeners get a PlaybackException
        // reporting the timeout before the listener set itself is released.
        if (!releasedPlayer.internalPlayer.release()) {
            releasedPlayer.listeners.sendEvent(10, listener -> listener.onPlayerError(new PlaybackException("Player release timed out")));
        }
        releasedPlayer.listeners.release();
        releasedPlayer.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
        BandwidthMeter bandwidthMeter = releasedPlayer.bandwidthMeter;
        AnalyticsCollector analyticsCollector = releasedPlayer.analyticsCollector;
        ((DefaultBandwidthMeter) bandwidthMeter).eventDispatcher.removeListener(analyticsCollector);
        // Resets the stored playback info: a new state, the loading period set to the current
        // period, the buffered position pulled back to the current position and the total buffered
        // duration zeroed.
        PlaybackInfo idleInfo = releasedPlayer.playbackInfo.copyWithPlaybackState(1);
        releasedPlayer.playbackInfo = idleInfo;
        PlaybackInfo loadingInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId);
        releasedPlayer.playbackInfo = loadingInfo;
        loadingInfo.bufferedPositionUs = loadingInfo.positionUs;
        releasedPlayer.playbackInfo.totalBufferedDurationUs = 0L;
        DefaultAnalyticsCollector defaultAnalyticsCollector = (DefaultAnalyticsCollector) releasedPlayer.analyticsCollector;
        HandlerWrapper analyticsHandler = defaultAnalyticsCollector.handler;
        Assertions.checkStateNotNull(analyticsHandler);
        // Analytics cleanup runs later on the collector's own handler; checkStateNotNull fails if
        // that handler was never set.
        analyticsHandler.post(defaultAnalyticsCollector::releaseInternal);
        releasedPlayer.trackSelector.release();
        Surface surface = releasedPlayer.ownedSurface;
        // Only a surface the player owns is released and cleared.
        if (surface != null) {
            surface.release();
            releasedPlayer.ownedSurface = null;
        }
        int emptyCues = CueGroup.EMPTY_TIME_ZERO;

        // Detach the player listener
        ExoPlayer listenerPlayer = this.player;
        PlayerListener listener = playerListener;
        listenerPlayer.verifyApplicationThread();
        ListenerSet listenerSet = listenerPlayer.listeners;
        listenerSet.verifyCurrentThread();
        CopyOnWriteArraySet holders = (CopyOnWriteArraySet) listenerSet.listeners;
        for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) holders) {
            if (holder.listener.equals(listener)) {
                IterationFinishedEvent iterationFinishedEvent = (IterationFinishedEvent) listenerSet.iterationFinishedEvent;
                holder.released = true;
                // A holder with a pending iteration-finished flag receives that callback once,
                // with the flags built so far, before it is removed.
                if (holder.needsIterationFinishedEvent) {
                    holder.needsIterationFinishedEvent = false;
                    FlagSet flags = holder.flagsBuilder.build();
                    iterationFinishedEvent.invoke(holder.listener, flags);
                }
                holders.remove(holder);
            }
        }

        // Null on Android 12 and later, where onCreate never registered the phone listener.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Removes the foreground notification along with the service.
        notificationHelper.service.stopForeground(true);
        mediaSession.release();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(becomingNoisyReceiver);
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onRebind(Intent intent) {

    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // When all clients have unbound, the service stops itself only while the status is IDLE; a
        // PLAYING or PAUSED service stays alive. Returning super's result, false by default, means
        // onRebind is not called on later binds.
        if (playbackStatus.equals("PlaybackStatus_IDLE")) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent throws here inside the try and ends at START_STICKY.
            String action = intent.getAction();
            // An empty or missing action returns START_NOT_STICKY (2), so the system does not
            // recreate the service for that start.
            if (TextUtils.isEmpty(action)) return 2;

            // Focus is requested for every non-empty action, even pause and stop. 1 is
            // AUDIOFOCUS_REQUEST_GRANTED; any other result stops playback and returns
            // START_NOT_STICKY.
            int focusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (focusResult != 1) {
                stopPlayback();
                return 2;
            }
            // Matching ignores case; an unrecognized action still ends at START_STICKY after focus
            // was requested.
            if (action.equalsIgnoreCase("com.jalsato.musicaromanticagratis.player.ACTION_PLAY")) {
                transportControls.play();
            } else if (action.equalsIgnoreCase("com.jalsato.musicaromanticagratis.player.ACTION_PAUSE")) {
                transportControls.pause();
            } else if (action.equalsIgnoreCase("com.jalsato.musicaromanticagratis.player.ACTION_STOP")) {
                transportControls.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    public final void resumePlayback() {
        // Only sets play-when-ready on the already prepared player and loads no media, so it
        // relies on play having run for currentStation.
        player.setPlayWhenReady(true);

        playbackStatus = "PlaybackStatus_PLAYING";
        notificationHelper.update("PlaybackStatus_PLAYING");
        EventBus.getDefault().post(playbackStatus);
    }
}
