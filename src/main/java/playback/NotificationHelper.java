/*
 * Builds, shows and removes the playback notification for RadioService from the status strings it
 * is given. The constructor registers the notification channel once. update then reads the
 * service's current station and does one of three things: drops the notification, shows it in the
 * foreground while playing, or shows it as an ordinary notification for any other status. Each
 * button carries a PendingIntent that starts RadioService with one of the action strings.
 */
package playback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.player.RadioService;

import model.Station;

/**
 * The playback notification: the current station with play or pause, and stop. Its actions come
 * back to the service's onStartCommand. It is foreground while the station plays, and goes when
 * playback is idle or stopped.
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "playback";
    public static final int NOTIFICATION_ID = 1;
    public static final String ACTION_PLAY = "com.jalsato.musicaromanticagratis.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.jalsato.musicaromanticagratis.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.jalsato.musicaromanticagratis.player.ACTION_STOP";

    public final RadioService service;

    public NotificationHelper(RadioService service) {
        this.service = service;
        // Channels exist only from Android O; on earlier versions NotificationCompat ignores the
        // channel id. Low importance shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void update(String status) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Station station = service.currentStation;
        // With no station, or an idle or stopped status, the service leaves the foreground and the
        // notification is removed entirely.
        if (station == null || status.equals("PlaybackStatus_IDLE") || status.equals("PlaybackStatus_STOPPED")) {
            service.stopForeground(true);
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Playing shows a pause button that sends ACTION_PAUSE. Any other remaining status, such
        // as loading, paused or error, shows a play button that sends ACTION_PLAY.
        boolean playing = status.equals("PlaybackStatus_PLAYING");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(station.getName())
                .setContentText(service.getString(R.string.live_broadcast))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                        service.getString(playing ? R.string.pause : R.string.play), action(playing ? ACTION_PAUSE : ACTION_PLAY))
                .addAction(R.drawable.ic_stop, service.getString(R.string.stop), action(ACTION_STOP));
        if (playing) {
            // While playing, the service stays in the foreground with this notification.
            service.startForeground(NOTIFICATION_ID, builder.build());
        } else {
            // Leaves the foreground but keeps the notification, then replaces it under the same id
            // with the one that has a play button.
            service.stopForeground(false);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(service, RadioService.class).setAction(action);
        // The action string's hash is the request code, so each action gets its own PendingIntent;
        // FLAG_IMMUTABLE stops senders from changing the intent.
        return PendingIntent.getService(service, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
