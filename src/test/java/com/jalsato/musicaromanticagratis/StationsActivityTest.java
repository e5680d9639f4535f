/*
 * Tests StationsActivity, opened with a category_id extra against Host.STATIONS or a one-category
 * list. open() builds the activity through create-start-resume and idles with Host.idle. It
 * returns the controller so a test can drive later lifecycle steps, and row() reads a list child
 * by position. Checks cover row contents and like state, the recent list and playback on tap, and
 * favourite toggling. They also cover the mini player across stop and restart, drawer navigation
 * by category count, and AdsManager's interstitial counter.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalsato.musicaromanticagratis.activities.MainActivity;
import com.jalsato.musicaromanticagratis.activities.StationsActivity;
import com.jalsato.musicaromanticagratis.player.RadioService;
import com.like.LikeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ads.AdsManager;
import data.StationRepository;
import prefs.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class StationsActivityTest {
    /**
     * One Jazz category with one station, for behaviour that depends on the list holding a single
     * category.
     */
    private static final String ONE_CATEGORY = "{\"categories\":[{\"category_name\":\"Jazz\",\"stations\":["
            + "{\"id\":1,\"name\":\"Jazz One\",\"thumbnail_url\":\"\",\"streaming_url\":\"https://radio.example.com/1\"}]}]}";
    private RadioService service;

    @Before
    public void setUp() {
        service = Host.start(Host.STATIONS);
    }

    /**
     * The id indexes the loaded categories, 0 being the first (Jazz in Host.STATIONS).
     */
    private static ActivityController<StationsActivity> open(int categoryId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationsActivity.class).putExtra("category_id", categoryId);
        ActivityController<StationsActivity> controller = Robolectric.buildActivity(StationsActivity.class, intent).setup();
        Host.idle();
        return controller;
    }

    private static View row(StationsActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.list_recycler_view)).getChildAt(position);
    }

    @Test
    public void listsTheStationsOfTheCategory() throws Exception {
        // Only id 2 is a favourite, so row 1 (Smooth, id 2) shows liked and row 0 does not.
        Host.save("favorite_radio_stations", "[\"2\"]");
        StationsActivity activity = open(0).get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_recycler_view)).getAdapter().getItemCount());
        assertEquals("Smooth", ((TextView) row(activity, 1).findViewById(R.id.channel_title)).getText());
        // Each row also shows its category's name.
        assertEquals("Jazz", ((TextView) row(activity, 1).findViewById(R.id.category_name)).getText());
        assertFalse(((LikeButton) row(activity, 0).findViewById(R.id.like_button)).isLiked());
        assertTrue(((LikeButton) row(activity, 1).findViewById(R.id.like_button)).isLiked());
    }

    @Test
    public void tappingARowRecordsAndPlaysIt() throws Exception {
        Host.save("recent_radio_stations", "[\"3\",\"1\"]");
        StationsActivity activity = open(0).get();
        // Tapping row 1 (Smooth, id 2) puts 2 first, so [3,1] becomes [2,3,1].
        row(activity, 1).findViewById(R.id.cont_main_layout).performClick();
        Host.idle();
        assertEquals(Arrays.asList("2", "3", "1"), PreferencesHelper.getList("recent_radio_stations"));
        assertEquals("Smooth", service.currentStation.getName());
        assertEquals("PlaybackStatus_PLAYING", service.playbackStatus);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_player).getVisibility());
        // Tapping row 0 (id 1) moves 1 from the end to the front, [2,3,1] becoming [1,2,3] with no
        // duplicate.
        row(activity, 0).findViewById(R.id.cont_main_layout).performClick();
        assertEquals(Arrays.asList("1", "2", "3"), PreferencesHelper.getList("recent_radio_stations"));
    }

    @Test
    public void likeButtonStoresTheFavourite() throws Exception {
        // The first row of category 1 is station 3.
        StationsActivity activity = open(1).get();
        View like = row(activity, 0).findViewById(R.id.like_button);
        // The first click adds 3 and the second removes it, leaving an empty saved list.
        like.performClick();
        assertEquals(Arrays.asList("3"), PreferencesHelper.getList("favorite_radio_stations"));
        like.performClick();
        assertEquals(Arrays.asList(), PreferencesHelper.getList("favorite_radio_stations"));
    }

    @Test
    public void miniPlayerPausesStopsAndComesBack() throws Exception {
        ActivityController<StationsActivity> controller = open(0);
        StationsActivity activity = controller.get();
        activity.onStationSelected(StationRepository.INSTANCE.findStation("1"));
        Host.idle();
        activity.findViewById(R.id.playTrigger).performClick();
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        // The service resumes while the activity is stopped, so after restart the bar must match
        // the service: title Jazz One, progress bar INVISIBLE.
        controller.pause().stop();
        service.resumePlayback();
        controller.restart().resume();
        assertEquals("Jazz One", ((TextView) activity.findViewById(R.id.channel_title)).getText());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // stopTrigger hides the bar and clears the service's current station.
        activity.findViewById(R.id.stopTrigger).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sub_player).getVisibility());
        assertNull(service.currentStation);
    }

    @Test
    public void drawerWithOneCategoryOnlySetsTheMainScreenTab() throws Exception {
        // With only one category, home keeps this activity open. Recent sets showRecent and
        // finishes without starting any activity.
        Host.start(ONE_CATEGORY);
        StationsActivity activity = open(0).get();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_home));
        assertFalse(activity.isFinishing());
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_recent));
        assertTrue(StationRepository.INSTANCE.showRecent);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerWithCategoriesOpensTheMainScreen() throws Exception {
        StationsActivity activity = open(0).get();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // With several categories, the favourite item sets the repository flag and starts
        // MainActivity.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_favorite));
        assertTrue(StationRepository.INSTANCE.getShowFavorites());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneCategoryAsksForTheStartUpInterstitialOnce() throws Exception {
        // With one category each open asks AdsManager for an interstitial: the flag is set on the
        // first open, and the counter goes 1, then 2.
        Host.start(ONE_CATEGORY);
        open(0);
        assertTrue(AdsManager.singleCategoryShown);
        assertEquals(1, AdsManager.interstitialCounter);
        open(0);
        assertEquals(2, AdsManager.interstitialCounter);
    }

    @Test
    public void withoutACategoryTheScreenOpensEmpty() {
        // Without a category_id extra, the activity still opens, showing the no_station_found
        // toast and an empty adapter.
        StationsActivity activity = Robolectric.buildActivity(StationsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.no_station_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_recycler_view)).getAdapter().getItemCount());
    }
}
