/*
 * Feeds hand-built RemoteMessage bundles to MyFirebaseMessagingService and checks what
 * NotificationManager receives. receive() builds the message, creates the service through
 * Robolectric and calls onMessageReceived directly, so no Firebase connection takes part.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jalsato.musicaromanticagratis.receivers.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    /**
     * The gcm.n.e flag makes RemoteMessage treat the bundle as a notification message, so
     * getNotification() is non-null; without it the message is data-only. A null title or body
     * leaves its key out entirely.
     */
    private void receive(String title, String body, boolean notification) {
        Bundle data = new Bundle();
        if (notification) {
            data.putString("gcm.n.e", "1");
        }
        if (title != null) {
            data.putString("gcm.notification.title", title);
        }
        if (body != null) {
            data.putString("gcm.notification.body", body);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void notificationMessageIsShown() {
        receive("News", "A new station", true);
        // 786 is the id the service is expected to post under.
        Notification shown = shadowOf(manager).getNotification(786);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new station", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel_id", shown.getChannelId());
        // The channel_id channel must exist with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel_id").getImportance());
    }

    @Test
    public void missingTitleAndBodyGetTheDefaults() {
        receive(null, null, true);
        Notification shown = shadowOf(manager).getNotification(786);
        // With neither key present, the service must fall back to these fixed texts.
        assertEquals("Notification", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Notification Message", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dataMessageShowsNothing() {
        // Title and body are present but the flag is not, so nothing may be posted.
        receive("News", "A new station", false);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
