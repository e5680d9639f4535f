/*
 * Maps the stations screen's buttons by mode. 0 passes the current station and the activity's seek
 * bar to playStation. Any other mode stops the shared RadioService, which must be non-null by
 * then.
 */
package listeners;

import android.view.View;

import com.jalsato.musicaromanticagratis.activities.StationsActivity;

import playback.PlayerController;

/**
 * The stations screen's player buttons: 0 plays or pauses the current station, 1 stops it.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final StationsActivity activity;
    public final int mode;

    public ControlClickListener(StationsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.playerController.playStation(PlayerController.getCurrentStation(), activity.seekBar);
        } else {
            PlayerController.radioService.stopPlayback();
        }
    }
}
