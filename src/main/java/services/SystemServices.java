/*
 * Gets the NotificationManager from the given context, for code that posts push messages.
 */
package services;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The system services that push messages use.
 */
public final class SystemServices {

    public static NotificationManager getSystemService(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
