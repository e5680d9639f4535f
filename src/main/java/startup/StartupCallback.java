/*
 * Runs the splash screen's consent request as a Runnable by passing the stored activity to the
 * static requestConsentUpdate.
 */
package startup;

import com.jalsato.musicaromanticagratis.SplashActivity;

/**
 * The main-thread step of start-up: asks for the user's consent state.
 */
public final class StartupCallback implements Runnable {
    public final SplashActivity activity;
    public final int mode;

    public StartupCallback(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        SplashActivity.requestConsentUpdate(activity);
    }
}
