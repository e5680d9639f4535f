/*
 * Connects the screens to the single RadioService through static fields that every controller
 * shares. The constructor starts the service and binds to it with the application context. Once
 * the binder arrives, radioService is set and the request methods forward to it. Until then, or
 * after a disconnect, the requests do nothing.
 */
package playback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.SeekBar;

import com.jalsato.musicaromanticagratis.player.RadioService;

import org.greenrobot.eventbus.EventBus;

import model.Station;

/**
 * The screens' way to the player: starts and binds RadioService for the whole app and passes the
 * screens' requests on to it.
 */
public final class PlayerController {
    public static PlayerController instance;
    public static RadioService radioService;

    public final Activity activity;

    public PlayerController(Activity activity) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        Intent intent = new Intent(context, RadioService.class);
        // Starting the service before binding keeps it running after the binding ends; using the
        // application context keeps the binding from being tied to this activity.
        context.startService(intent);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast expects the in-process RadioBinder that the service returns.
                radioService = ((RadioBinder) binder).service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                radioService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * The station the service plays or last played, or null when there is none or no service yet.
     */
    public static Station getCurrentStation() {
        return radioService == null ? null : radioService.currentStation;
    }

    /**
     * Plays the station, or pauses or resumes it when it is the current one.
     */
    public void playStation(Station station, SeekBar seekBar) {
        if (radioService != null) {
            radioService.togglePlayback(station, seekBar);
        }
    }

    /**
     * Sends the service's playback status again, so a screen that comes back shows it.
     */
    public void restoreState() {
        if (radioService != null) {
            // Posts the same status string that PlayerListener posts, so subscribers handle it
            // like a fresh change.
            EventBus.getDefault().post(radioService.playbackStatus);
        }
    }
}
