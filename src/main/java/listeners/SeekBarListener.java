/*
 * Sends user drags of the seek bar straight to the player's seekTo. The touch start and stop
 * callbacks do nothing, so seeking happens continuously during the drag.
 */
package listeners;

import android.app.Activity;
import android.widget.SeekBar;

import playback.PlayerController;

/**
 * Seeks the playing station to where the user moves the seek bar.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity activity;
    public final int mode;

    public SeekBarListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser skips the bar's own progress updates, which would otherwise seek the player to
        // where it already is. progress goes to seekTo unscaled, so the bar's range must match the
        // player's position units.
        if (fromUser && PlayerController.radioService != null) {
            PlayerController.radioService.player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
