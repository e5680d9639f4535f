/*
 * Holds the channel name in a static field that ChannelHelper.create reads. setup must run first,
 * after ApplicationManager.instance is set.
 */
package outlines;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.application.ApplicationManager;

/**
 * The name that the push channel shows in the system settings.
 */
public final class NotificationChannels {
    public static String name;

    /** Takes the channel's name from the app's resources. */
    public static void setup() {
        name = ApplicationManager.instance.getString(R.string.push_channel_name);
    }
}
