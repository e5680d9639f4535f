/*
 * Maps the player's state codes to status strings and reports each one the same way: stored on
 * RadioService, passed to its notification, and posted on the event bus. On reaching the ready
 * state it also restarts the seek bar updates.
 */
package playback;

import com.jalsato.musicaromanticagratis.player.RadioService;

import exoplayer.PlaybackException;
import exoplayer.Player;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the player's state changes into the service's playback status: kept on the service, shown
 * in its notification and posted to the screens.
 */
public final class PlayerListener implements Player.Listener {
    public final RadioService service;

    public PlayerListener(RadioService service) {
        this.service = service;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                report("PlaybackStatus_LOADING");
                break;
            case Player.STATE_READY:
                // Ready counts as playing only when play-when-ready is set; otherwise the player
                // is ready but paused.
                report(service.player.getPlayWhenReady() ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED");
                // Removing before posting leaves a single pending updater, so repeated ready
                // states don't start parallel once-a-second loops.
                service.handler.removeCallbacks(service.updateTask);
                service.handler.post(service.updateTask);
                break;
            case Player.STATE_ENDED:
                report("PlaybackStatus_STOPPED");
                break;
            // Covers the idle state and any other code.
            default:
                report("PlaybackStatus_IDLE");
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        report("PlaybackStatus_ERROR");
    }

    private void report(String status) {
        // The status is stored first, so the notification and any subscriber that reads the
        // service's status see the new value.
        service.playbackStatus = status;
        service.notificationHelper.update(status);
        EventBus.getDefault().post(status);
    }
}
