/*
 * Checks SplashActivity's three start-up outcomes: a downloaded station list, a cached list after
 * a failed download, and no list at all. setUp points firebase.storage.dir at a fresh temporary
 * folder and clears StationRepository's data; tearDown removes the property. start() builds the
 * splash and idles three times so the start-up steps finish before the outcome is read.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalsato.musicaromanticagratis.activities.MainActivity;
import com.jalsato.musicaromanticagratis.application.ApplicationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import data.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        // INSTANCE can keep data from an earlier test, which would hide a failed load; clearing it
        // makes each test load its own list.
        StationRepository.INSTANCE.data = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.storage.dir");
    }

    /** Starts the splash screen from the launcher and runs start-up to its end. */
    private SplashActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three rounds rather than one, as each round can leave new work queued for the next.
        for (int i = 0; i < 3; i++) {
            Host.idle();
        }
        return splash;
    }

    /**
     * Null when the splash started nothing; otherwise the class name of the next started activity,
     * which is taken off Robolectric's queue.
     */
    private static String startedScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void downloadsTheStationListAndOpensTheMainScreen() throws Exception {
        // The application Robolectric created must be the instance ApplicationManager stores.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationManager.instance);
        // The other two tests write no file here, so their downloads fail.
        File list = new File(storage.getRoot(), "radio-stations/com.jalsato.musicaromanticagratis/radio_stations-1.0.json");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), Host.STATIONS.getBytes());
        SplashActivity splash = start();
        assertEquals(MainActivity.class.getName(), startedScreen(splash));
        assertTrue(splash.isFinishing());
        // Category 1 being News proves the downloaded list was parsed, and the raw JSON is cached
        // under radio_stations, the key the next test's fallback reads.
        assertEquals("News", StationRepository.INSTANCE.data.getCategories().get(1).getCategory_name());
        assertEquals(Host.STATIONS, PreferenceManager.getDefaultSharedPreferences(splash).getString("radio_stations", null));
    }

    @Test
    public void failedDownloadOpensTheCachedList() throws Exception {
        // Storage is empty, so only this cached copy lets the splash go on; its 3 categories
        // confirm it was loaded.
        Host.save("radio_stations", Host.STATIONS);
        SplashActivity splash = start();
        assertEquals(MainActivity.class.getName(), startedScreen(splash));
        assertEquals(3, StationRepository.INSTANCE.data.getCategories().size());
    }

    @Test
    public void failedDownloadWithoutCacheStaysWithAToast() throws Exception {
        SplashActivity splash = start();
        // With neither download nor cache, no screen starts, the splash stays open, and the
        // internet_required toast is shown.
        assertNull(startedScreen(splash));
        assertFalse(splash.isFinishing());
        assertEquals(splash.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
    }
}
