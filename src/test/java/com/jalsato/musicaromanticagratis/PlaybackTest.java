/*
 * Exercises PlayerController and RadioService together, following each play request out as status
 * strings on the default EventBus. setUp first registers a duration of 60000 ms for the recorded
 * station's file, then starts the service on three stations and builds a controller on a plain
 * Activity. Only after that does it subscribe this test to the bus, so start-up events are not
 * collected. Tests advance the main looper with idleFor and then check the status list, the
 * service's fields, the SeekBar, and positions saved in default preferences.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import com.jalsato.musicaromanticagratis.player.RadioService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.StationRepository;
import model.Station;
import playback.PlayerController;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Three cases: id 7 is a file source with a registered duration, id 8 a live stream, and id 9
     * an empty streaming URL expected to end in ERROR.
     */
    private static final String STATIONS = "{\"categories\":[{\"category_name\":\"Music\",\"stations\":["
            + "{\"id\":7,\"name\":\"Recorded\",\"streaming_url\":\"file:///music/show.mp3\"},"
            + "{\"id\":8,\"name\":\"Live\",\"streaming_url\":\"https://radio.example.com/live\"},"
            + "{\"id\":9,\"name\":\"Broken\",\"streaming_url\":\"\"}]}]}";

    /**
     * Every String posted on the default bus while this test is registered, in arrival order.
     */
    private final List<String> statuses = new ArrayList<>();
    private RadioService service;
    private PlayerController controller;
    private SeekBar seekBar;

    /**
     * EventBus routes events by parameter type, so every posted String lands here and other event
     * types are ignored.
     */
    @Subscribe
    public void onEvent(String status) {
        statuses.add(status);
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's media shadows return metadata registered for a data source. The test
        // expects this 60000 to become the SeekBar maximum.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse("file:///music/show.mp3")),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        service = Host.start(STATIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new PlayerController(activity);
        seekBar = new SeekBar(activity);
        Host.idle();
        // Registered last so start-up events stay out of statuses; tearDown must unregister
        // because the default bus is shared across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static Station station(int id) {
        return StationRepository.INSTANCE.findStation(String.valueOf(id));
    }

    /**
     * Moves the main looper's clock forward by the given seconds, running every task that comes
     * due in that time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playReportsLoadingThenPlayingAndMovesTheSeekBar() {
        // LOADING is posted before playStation returns, while PLAYING follows only after 3 s of
        // looper time.
        controller.playStation(station(7), seekBar);
        assertEquals(Arrays.asList("PlaybackStatus_LOADING"), statuses);
        idleFor(3);
        assertEquals(Arrays.asList("PlaybackStatus_LOADING", "PlaybackStatus_PLAYING"), statuses);
        assertEquals(station(7), PlayerController.getCurrentStation());
        assertEquals(60000, seekBar.getMax());
        // After 3 s idle the bar must have reached at least 2000 of its 60000.
        assertTrue(seekBar.getProgress() >= 2000);
    }

    @Test
    public void pauseResumeSwitchStopAndError() {
        controller.playStation(station(7), seekBar);
        idleFor(5);
        // A second play of the station already playing pauses it and saves its position under the
        // key station-7.
        controller.playStation(station(7), seekBar);
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        assertEquals(String.valueOf(service.player.getCurrentPosition()), saved(7));
        // Five seconds of playback must give a position of at least 4900 ms.
        assertTrue(service.player.getCurrentPosition() >= 4900);
        // A third call with the same station resumes it.
        controller.playStation(station(7), seekBar);
        assertEquals("PlaybackStatus_PLAYING", service.playbackStatus);
        idleFor(1);
        long position = service.player.getCurrentPosition();
        // Switching to station 8 saves station 7's position again, so the key holds the value read
        // just before the switch.
        controller.playStation(station(8), seekBar);
        assertEquals(String.valueOf(position), saved(7));
        idleFor(1);
        assertEquals("PlaybackStatus_PLAYING", service.playbackStatus);
        assertEquals(station(8), PlayerController.getCurrentStation());
        // Stopping posts IDLE last and clears the controller's current station.
        service.stopPlayback();
        assertEquals("PlaybackStatus_IDLE", statuses.get(statuses.size() - 1));
        assertNull(PlayerController.getCurrentStation());
        // Station 9's empty URL must post ERROR with no looper time at all.
        controller.playStation(station(9), seekBar);
        assertEquals("PlaybackStatus_ERROR", statuses.get(statuses.size() - 1));
    }

    /**
     * Reads the position stored under station-<id> in default SharedPreferences, null when none
     * was saved.
     */
    private static String saved(int id) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("station-" + id, null);
    }

    @Test
    public void notificationActionsComeBackThroughTheMediaSession() throws Exception {
        // The media session is routed before playback starts; the test then expects actions sent
        // to onStartCommand to reach the player.
        Host.routeMediaSession(service);
        controller.playStation(station(8), seekBar);
        idleFor(1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The first posted notification carries the station name as its title and two actions.
        assertEquals("Live", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
        assertEquals(2, shadowOf(manager).getAllNotifications().get(0).actions.length);
        // The intents carry only an action string, with a different start id per call;
        // Host.idleMain runs before each status check.
        service.onStartCommand(new Intent("com.jalsato.musicaromanticagratis.player.ACTION_PAUSE"), 0, 1);
        Host.idleMain();
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        service.onStartCommand(new Intent("com.jalsato.musicaromanticagratis.player.ACTION_STOP"), 0, 2);
        Host.idleMain();
        assertNull(PlayerController.getCurrentStation());
    }

    @Test
    public void interruptionsPause() {
        controller.playStation(station(8), seekBar);
        idleFor(1);
        // Transient focus loss pauses, and regaining focus resumes.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("PlaybackStatus_PLAYING", service.playbackStatus);
        // The noisy broadcast goes through the application, so the pause only happens if the
        // service has a receiver registered while playing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Host.idleMain();
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        // Resumed first so the ringing call has something to pause.
        service.resumePlayback();
        service.phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
    }

    @Test
    public void stopsItselfWhenUnboundWhileIdle() {
        // Unbinding while nothing plays must make the service stop itself.
        service.onUnbind(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.playStation(station(8), seekBar);
        idleFor(1);
        // Destroying the service while it plays leaves the status PAUSED.
        service.onDestroy();
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
    }
}
