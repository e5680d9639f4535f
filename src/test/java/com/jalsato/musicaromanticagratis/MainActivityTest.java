/*
 * Drives MainActivity under Robolectric against the station list that Host.start installs. It
 * checks the tabs, category tiles, recent and favourite lists, mini player, drawer and exit
 * confirmation. Every test launches through launch(), which runs the create-start-resume setup and
 * then Host.idle before any view is read. Ids saved with Host.save must be written before launch()
 * so the activity sees them. PreferencesHelper.getList reads the lists back after a click. The
 * service kept from setUp shows what a click made playback do.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalsato.musicaromanticagratis.activities.AboutUsActivity;
import com.jalsato.musicaromanticagratis.activities.MainActivity;
import com.jalsato.musicaromanticagratis.activities.StationsActivity;
import com.jalsato.musicaromanticagratis.player.RadioService;
import com.like.LikeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import fragments.CategoriesFragment;
import fragments.FavouritesFragment;
import fragments.RecentFragment;
import prefs.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Returned by Host.start; tests read its currentStation and playbackStatus fields to see the
     * effect of a click in the activity.
     */
    private RadioService service;

    @Before
    public void setUp() {
        // Runs before every test, so a test that needs another station list calls Host.start again
        // before launch().
        service = Host.start(Host.STATIONS);
    }

    private MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets anything the activity queued while starting run before the test
        // reads rows or the player bar.
        Host.idle();
        return activity;
    }

    /**
     * Returns the root view of the first added fragment of the given class, cast to RecyclerView,
     * so that fragment's root must be the list itself. A fragment not yet added to the manager is
     * not found and gives the AssertionError below.
     */
    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void showsThreeTabsAndOpensOnCategories() throws Exception {
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // Only the first tab is checked for text and the last only for an icon.
        assertEquals("Recent", tabs.getTabAt(0).getText());
        assertNotNull(tabs.getTabAt(2).getIcon());
        // The pager opens on index 1, the middle of three tabs, and selecting tab 2 must move it
        // to 2.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void oneCategoryHasTwoTabsAndOpensItsStations() throws Exception {
        // A single category with an empty stations array: the activity is expected to show two
        // tabs and at once start StationsActivity for category 0.
        Host.start("{\"categories\":[{\"category_name\":\"Jazz\",\"letter\":true,\"bg\":false,\"stations\":[]}]}");
        MainActivity activity = launch();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationsActivity.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, started.getIntExtra("category_id", -1));
    }

    @Test
    public void categoryTileOpensItsStationsAndAnEmptyOneSaysSo() throws Exception {
        MainActivity activity = launch();
        RecyclerView categories = list(activity, CategoriesFragment.class);
        View jazz = categories.getChildAt(0);
        // The tile shows the category's first letter and a count line, so the first category of
        // Host.STATIONS has two stations.
        assertEquals("J", ((TextView) jazz.findViewById(R.id.tv_name_word)).getText());
        assertEquals("2 stations", ((TextView) jazz.findViewById(R.id.tv_stations)).getText());
        categories.getChildAt(1).findViewById(R.id.parent_layout).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("category_id", -1));
        // The third tile's category has no stations, so nothing starts and a no_station_found
        // toast is shown. getNextStartedActivity gives null because the earlier intent was already
        // taken from Robolectric's queue.
        categories.getChildAt(2).findViewById(R.id.parent_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_station_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentRowPlaysTheStationAndReordersTheList() throws Exception {
        // Saved order 3, 1, 2 fixes the rows: row 0 is station 3 (World) and row 1 is station 1
        // (Jazz One).
        Host.save("recent_radio_stations", "[\"3\",\"1\",\"2\"]");
        MainActivity activity = launch();
        RecyclerView recent = list(activity, RecentFragment.class);
        assertEquals("World", ((TextView) recent.getChildAt(0).findViewById(R.id.title)).getText());
        recent.getChildAt(1).findViewById(R.id.item_layout).performClick();
        // Tapping row 1 moves id 1 to the front, so [3,1,2] becomes [1,3,2] and the others keep
        // their order.
        assertEquals(Arrays.asList("1", "3", "2"), PreferencesHelper.getList("recent_radio_stations"));
        assertEquals("Jazz One", service.currentStation.getName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_player).getVisibility());
        // Liking row 0 stores id 3, so row 0 still holds World right after the reorder.
        recent.getChildAt(0).findViewById(R.id.like_button).performClick();
        assertEquals(Arrays.asList("3"), PreferencesHelper.getList("favorite_radio_stations"));
    }

    @Test
    public void favouriteCardsDropUnlikedAndUnknownStations() throws Exception {
        // Id 99 names no station in Host.STATIONS, so only 2 and 3 become cards, and the saved
        // list is rewritten without 99.
        Host.save("favorite_radio_stations", "[\"2\",\"99\",\"3\"]");
        Host.save("recent_radio_stations", "[\"1\",\"2\",\"3\"]");
        MainActivity activity = launch();
        RecyclerView favourites = list(activity, FavouritesFragment.class);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2", "3"), PreferencesHelper.getList("favorite_radio_stations"));
        LikeButton like = favourites.getChildAt(0).findViewById(R.id.like_button);
        assertTrue(like.isLiked());
        // Unliking card 0 (station 2) must leave [3] saved and one card once Host.idle has run.
        like.performClick();
        Host.idle();
        assertEquals(Arrays.asList("3"), PreferencesHelper.getList("favorite_radio_stations"));
        assertEquals(1, favourites.getAdapter().getItemCount());
        // Tapping the remaining card (station 3) moves 3 to the front of the recent list: [1,2,3]
        // becomes [3,1,2].
        favourites.getChildAt(0).findViewById(R.id.cont_main_layout).performClick();
        assertEquals(Arrays.asList("3", "1", "2"), PreferencesHelper.getList("recent_radio_stations"));
    }

    @Test
    public void miniPlayerPlaysPausesAndStops() throws Exception {
        MainActivity activity = launch();
        View player = activity.findViewById(R.id.sub_player);
        // The bar stays hidden until a station is chosen.
        assertEquals(View.GONE, player.getVisibility());
        // Called directly instead of through a row click; station(3) is World in Host.STATIONS.
        activity.onStationSelected(station(3));
        Host.idle();
        assertEquals("World", ((TextView) activity.findViewById(R.id.channel_title)).getText());
        assertEquals("PlaybackStatus_PLAYING", service.playbackStatus);
        // playTrigger toggles, so with the station playing a click pauses it; stopTrigger then
        // hides the bar.
        activity.findViewById(R.id.playTrigger).performClick();
        assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
        activity.findViewById(R.id.stopTrigger).performClick();
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void drawerItemsGoWhereTheySay() throws Exception {
        MainActivity activity = launch();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Calling onNavigationItemSelected directly skips opening the drawer; the favourite item
        // must select tab index 2.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_favorite));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.about_us));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainActivity activity = launch();
        // The first back press shows the confirm layout instead of finishing. The ad frame is
        // INVISIBLE, which keeps its space, not GONE.
        activity.onBackPressed();
        View confirm = activity.findViewById(R.id.confirmExitLayout);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_exit_native_ad).getVisibility());
        activity.findViewById(R.id.btnCancelExit).performClick();
        assertEquals(View.GONE, confirm.getVisibility());
        assertFalse(activity.isFinishing());
        // A second back press shows the confirmation again, and only btnExit finishes the
        // activity.
        activity.onBackPressed();
        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Looks the id up as a string in the StationRepository singleton filled from the list given to
     * Host.start.
     */
    private static model.Station station(int id) {
        return data.StationRepository.INSTANCE.findStation(String.valueOf(id));
    }
}
