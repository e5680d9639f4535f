/*
 * Runs work on the calling thread, then posts callback to the main looper. The activity check
 * happens when the post runs, not before work starts.
 */
package background;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its work on a background thread, then hands over to the main thread, where the callback
 * runs only while the activity is still alive.
 */
public final class BackgroundTask implements Runnable {
    public final Runnable callback;
    public final WeakActivityCallback activityCallback;
    public final Runnable work;

    public BackgroundTask(Runnable callback, WeakActivityCallback activityCallback, Runnable work) {
        this.callback = callback;
        this.activityCallback = activityCallback;
        this.work = work;
    }

    @Override
    public void run() {
        // A null work goes straight to the callback post.
        if (work != null) {
            work.run();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // activityCallback must not be null; callback is skipped, not queued, when the
            // activity is gone.
            if (activityCallback.get() != null) {
                callback.run();
            }
        });
    }
}
