/*
 * Keeps RadioService's seek bar in step with the player and reschedules itself on the service's
 * handler once a second.
 */
package playback;

import com.jalsato.musicaromanticagratis.player.RadioService;

/**
 * Moves the service's seek bar to the playing position once a second, while the duration is known
 * and the station plays.
 */
public final class SeekBarUpdater implements Runnable {
    public final RadioService service;

    public SeekBarUpdater(RadioService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long duration = service.player.getDuration();
        // With no seek bar or no positive duration, it returns without rescheduling.
        if (service.seekBar == null || duration <= 0) {
            return;
        }
        service.seekBar.setMax((int) duration);
        service.seekBar.setProgress((int) service.player.getCurrentPosition());
        // The loop ends once the status is no longer playing; PlayerListener posts it again on the
        // next ready state.
        if ("PlaybackStatus_PLAYING".equals(service.playbackStatus)) {
            service.handler.postDelayed(this, 1000);
        }
    }
}
