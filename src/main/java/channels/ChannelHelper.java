/*
 * Builds the push-message channel in steps a caller must keep in order: create it, give it the
 * default sound with configure, then hand it to the system. getChannel reads the channel back.
 */
package channels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.RingtoneManager;

import outlines.NotificationChannels;

/**
 * The notification channel "channel_id" of push messages.
 */
public final class ChannelHelper {
    public static final String CHANNEL_ID = "channel_id";

    public static NotificationChannel create() {
        // Reads NotificationChannels.name at this call, so NotificationChannels.setup must have
        // run first; high importance lets messages pop up on screen.
        return new NotificationChannel(CHANNEL_ID, NotificationChannels.name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Gives the channel the default notification sound, which the messages' own sound can't set
     * from Android 8.
     */
    public static void configure(NotificationChannel channel) {
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    /** The channel as the system holds it, or null before it is created. */
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }
}
