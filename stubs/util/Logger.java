// Stand-in for the media player library (not served here): logging through android.util.Log.
package util;

import android.util.Log;

/**
 * Passes messages straight to android.util.Log, without the log-level filtering that the library's
 * logger applies.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
