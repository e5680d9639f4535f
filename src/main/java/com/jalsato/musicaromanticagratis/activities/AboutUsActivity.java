/*
 * Shows the about screen, with an interstitial attempt, a banner ad, a toolbar with a navigation
 * drawer, and two link rows. onCreate wires the drawer so that item taps reach
 * onNavigationItemSelected. That method either goes back to MainActivity, optionally after
 * switching the shared repository to favourites, or hands off to the ImageLoader share, rate and
 * more-apps helpers. The drawer is closed after every selection.
 */
package com.jalsato.musicaromanticagratis.activities;

import ads.AdsManager;

import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalsato.musicaromanticagratis.R;
import com.google.android.material.navigation.NavigationView;

import data.StationRepository;

import listeners.LinkClickListener;

import utils.ImageLoader;

public final class AboutUsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Any id not matched below, including the about item itself, only closes the drawer. Returning
     * true marks the selection as handled.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        Intent intent;
        if (itemId == R.id.nav_home) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (itemId == R.id.nav_share) {
            ImageLoader.shareApp(this);
        } else if (itemId == R.id.rate_app) {
            ImageLoader.rateApp(this);
        } else if (itemId == R.id.more_apps) {
            ImageLoader.moreApps(this);
        } else if (itemId == R.id.nav_favorite) {
            // The flag is set on the shared repository before MainActivity starts, so it is in
            // place when that screen reads it.
            StationRepository.INSTANCE.setShowFavorites(true);
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        Context applicationContext = getApplicationContext();
        // Called on every creation; AdsManager decides whether an interstitial actually appears.
        AdsManager.showInterstitial(this, applicationContext);
        ViewGroup adContainer = (RelativeLayout) findViewById(R.id.adView);
        // The banner view is created in code and attached to the RelativeLayout container before
        // loadBanner is asked to fill it.
        AdView adView = new AdView(this);
        adContainer.addView(adView);
        AdsManager.loadBanner(this, adView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_title));
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState makes the button match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the about item as the current screen in the drawer.
        navigationView.setCheckedItem(R.id.about_us);
        ((TextView) findViewById(R.id.website)).setOnClickListener(new LinkClickListener(this, 0));
        ((TextView) findViewById(R.id.tos_title)).setOnClickListener(new LinkClickListener(this, 1));
        ((CardView) findViewById(R.id.cv_consent)).setVisibility(View.GONE);
    }
}
