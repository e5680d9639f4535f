/*
 * Wraps a WeakReference so callbacks can reach an activity without keeping it from being
 * collected. get also filters out an activity that still exists but is finishing or destroyed,
 * since its views are then being torn down.
 */
package background;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Reaches an activity without keeping it in memory.
 */
public final class WeakActivityCallback {
    public final WeakReference<Activity> reference;

    public WeakActivityCallback(WeakReference<Activity> reference) {
        this.reference = reference;
    }

    /**
     * The activity while it is alive, or null once it is collected, finishing or destroyed.
     */
    public Activity get() {
        Activity activity = reference.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }
}
