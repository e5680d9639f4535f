/*
 * Maps the main screen's buttons by mode. 0 plays or pauses through the shared PlayerController, 1
 * stops the shared RadioService, and any other mode finishes the activity.
 */
package listeners;

import android.view.View;
import android.widget.SeekBar;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.activities.MainActivity;

import playback.PlayerController;

/**
 * The main screen's buttons: 0 plays or pauses the current station, 1 stops it, 2 exits.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The seek bar is looked up on each click, so playStation gets the one in the
                // current layout.
                SeekBar seekBar = activity.findViewById(R.id.seekBar);
                PlayerController.instance.playStation(PlayerController.getCurrentStation(), seekBar);
                break;
            case 1:
                PlayerController.radioService.stopPlayback();
                break;
            default:
                activity.finish();
        }
    }
}
