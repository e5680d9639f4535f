/*
 * On a failed download, logs the stack trace and has the splash screen open its cached station
 * list instead, so start-up goes on without the download.
 */
package data;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsato.musicaromanticagratis.SplashActivity;

/**
 * Falls back to the cached station list when the download fails.
 */
public final class DownloadFailureListener implements OnFailureListener {
    public final SplashActivity activity;
    public final int mode;

    public DownloadFailureListener(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        activity.openCachedStations();
    }
}
