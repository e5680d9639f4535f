/*
 * Forwards the media session's play, pause and stop commands one-to-one to the matching
 * RadioService methods; every other session command keeps the base Callback's behaviour.
 */
package android.support.v4.media.session;

import com.jalsato.musicaromanticagratis.player.RadioService;

/**
 * The media session's commands, from the notification's actions and media buttons, on the service.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final RadioService service;
    public final int mode;

    public MediaSessionCallback(RadioService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void onPlay() {
        service.resumePlayback();
    }

    @Override
    public void onPause() {
        service.pausePlayback();
    }

    @Override
    public void onStop() {
        service.stopPlayback();
    }
}
