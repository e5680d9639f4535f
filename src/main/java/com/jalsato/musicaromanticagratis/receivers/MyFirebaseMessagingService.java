/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a local
 * high-priority notification with the default notification sound; messages without that payload
 * show nothing. On Android 8.0 and later a channel is prepared and created only when
 * ChannelHelper.getChannel finds none, and the builder posts to "channel_id".
 */
package com.jalsato.musicaromanticagratis.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalsato.musicaromanticagratis.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import outlines.NotificationChannels;

import services.SystemServices;

import channels.ChannelHelper;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            String defaultBody = "Notification Message";
            String defaultTitle = "Notification";

            // Only a null title or body falls back to the defaults above; an empty string is kept
            // as it is.
            String title = remoteMessage.getNotification().getTitle() == null ? defaultTitle : remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody() == null ? defaultBody : remoteMessage.getNotification().getBody();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.setup();

                NotificationChannel channel = ChannelHelper.create();

                ChannelHelper.configure(channel);

                NotificationManager notificationManager = (NotificationManager) SystemServices.getSystemService(this);

                // The lookup keeps an existing channel from being created again.
                if (ChannelHelper.getChannel(notificationManager) == null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setContentText(body);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(defaultUri);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // setAutoCancel dismisses on tap. The fixed id 786 means each new message replaces the
            // previous one if it is still shown.
            builder.setAutoCancel(true);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(786, builder.build());
        }
    }
}
