/*
 * Checks the about screen, the drawer's share, rate and more-apps actions, and the ad counters
 * under Robolectric, with the test host's stations loaded. Links are checked by reading the data
 * of the next started activity from the activity's shadow, which records startActivity calls
 * without opening anything. The ad test drives AdsManager's static counter by opening screens one
 * after another.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.jalsato.musicaromanticagratis.activities.AboutUsActivity;
import com.jalsato.musicaromanticagratis.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ads.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class AboutAndAdsTest {

    @Before
    public void setUp() {
        // Resets the shared app state before each test, so the counters and the bound service
        // don't carry over from one test to the next.
        Host.start(Host.STATIONS);
    }

    @Test
    public void aboutScreenOpensItsLinks() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        // The toolbar shows the about title, the screen's drawer item is checked, and the consent
        // card is hidden.
        assertEquals(activity.getString(R.string.about_title), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.about_us).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_consent).getVisibility());
        activity.findViewById(R.id.website).performClick();
        assertEquals(Uri.parse(activity.getString(R.string.website_url)), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.tos_title).performClick();
        assertEquals(Uri.parse(activity.getString(R.string.terms_url)), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void drawerSharesRatesAndShowsMoreApps() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        ShadowActivity shadow = shadowOf(activity);
        String page = activity.getString(R.string.store_page_url) + activity.getPackageName();
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_share));
        // The chooser wraps the share intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.rate_app));
        // By default Robolectric starts activities without checking for a handler, so the market
        // intent counts as started.
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        // Without a store app the web page opens instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checking on, the market intent has no handler and throws, so rateApp falls back to
        // the store page, the only intent given a handler above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.rate_app));
        assertEquals(Uri.parse(page), shadow.getNextStartedActivity().getData());
        // Checking is turned off again so the more-apps intent, which has no registered handler,
        // can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.more_apps));
        assertEquals(Uri.parse(activity.getString(R.string.more_apps_url)), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void everyFourthInterstitialRequestShowsOneAndTheFirstScreenAsksAtOnce() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opening the main screen marks the single category as shown, leaves the counter at 0, and
        // puts an AdView into the banner container.
        assertTrue(AdsManager.singleCategoryShown);
        assertEquals(0, AdsManager.interstitialCounter);
        assertTrue(((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        // Each of the first three screens raises the counter by one, to 1, 2 and then 3.
        for (int i = 1; i <= 3; i++) {
            Robolectric.setupActivity(AboutUsActivity.class);
            assertEquals(i, AdsManager.interstitialCounter);
        }
        Robolectric.setupActivity(AboutUsActivity.class);
        // The fourth request wraps the counter back to 0.
        assertEquals(0, AdsManager.interstitialCounter);
    }
}
