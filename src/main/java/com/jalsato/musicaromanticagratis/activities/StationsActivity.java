/*
 * Lists the stations of one category and plays them through the shared PlayerController singleton.
 * The category is picked by the "category_id" intent extra as a position in
 * StationRepository.INSTANCE.data. The StationAdapter calls back onStationSelected through the
 * RecentStationsManager interface. That method starts playback and fills a mini player with the
 * current station. Playback status arrives as String events on the default EventBus, and onEvent
 * turns each one into spinner, thumbnail, mini-player and play-button changes. The activity is
 * registered on the bus only between onStart and onStop. categoryCount decides whether drawer
 * navigation opens MainActivity or treats this screen as home.
 */
package com.jalsato.musicaromanticagratis.activities;

import app.radio.adapter.StationAdapter;

import ads.AdsManager;

import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import manager.RecentStationsManager;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.player.RadioService;
import com.google.android.material.navigation.NavigationView;

import data.StationRepository;

import java.util.ArrayList;
import java.util.Objects;

import listeners.ControlClickListener;
import listeners.SeekBarListener;

import model.Station;
import model.StationCategory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import playback.PlayerController;

import utils.ImageLoader;

public final class StationsActivity extends AppCompatActivity implements RecentStationsManager, NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_STATE;
    public View subPlayer;
    public ImageView playButton;
    public ImageView stopButton;
    public TextView channelTitleView;
    public TextView categoryNameView;
    public ImageView thumbnailView;
    public RecyclerView stationsRecyclerView;
    /**
     * Points to the process-wide PlayerController.instance, which onCreate creates with this
     * activity if none exists yet.
     */
    public PlayerController playerController;
    /**
     * Starts empty in onCreate and is replaced by the chosen category's station list when a
     * category id is given.
     */
    public ArrayList stationsList;
    /**
     * Number of categories in the shared data, read once in onCreate. When it is 1, this screen
     * acts as the home screen.
     */
    public int categoryCount;
    /**
     * Defaults to "" so the adapter's non-null check passes even when no category id arrives.
     */
    public String selectedCategoryName = "";
    public SeekBar seekBar;
    public ProgressBar loadingIndicator;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        Intent intent;
        if (itemId == R.id.nav_home) {
            if (categoryCount > 1) {
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (itemId == R.id.nav_share) {
            ImageLoader.shareApp(this);
        } else if (itemId == R.id.rate_app) {
            ImageLoader.rateApp(this);
        } else if (itemId == R.id.more_apps) {
            ImageLoader.moreApps(this);
        } else if (itemId == R.id.about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else {
            StationRepository repository = StationRepository.INSTANCE;
            if (itemId == R.id.nav_favorite) {
                repository.setShowFavorites(true);
                if (categoryCount > 1) {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            } else if (itemId == R.id.nav_recent) {
                // Favourites are switched off before recent is switched on, so only the recent
                // view is requested.
                repository.setShowFavorites(false);
                repository.showRecent = true;
                if (categoryCount > 1) {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stations);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        subPlayer = findViewById(R.id.sub_player);
        playButton = (ImageView) findViewById(R.id.playTrigger);
        stopButton = (ImageView) findViewById(R.id.stopTrigger);
        channelTitleView = (TextView) findViewById(R.id.channel_title);
        categoryNameView = (TextView) findViewById(R.id.category_name);
        thumbnailView = (ImageView) findViewById(R.id.iv_channel_thumbnail);
        stationsRecyclerView = (RecyclerView) findViewById(R.id.list_recycler_view);
        StationRepository repository = StationRepository.INSTANCE;
        // Requires StationRepository.INSTANCE.data to be loaded already, for example by the splash
        // screen; a null value makes this call throw.
        categoryCount = repository.data.getCategories().size();
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        loadingIndicator = (ProgressBar) findViewById(R.id.progressBar);
        // In single-category mode, this block runs only the first time per process, guarded by the
        // static singleCategoryShown flag. When interstitials are enabled, it sets the counter to
        // 3 before the call. showInterstitial is then called again just below for every creation.
        if (categoryCount == 1) {
            Context applicationContext = getApplicationContext();
            if (!AdsManager.singleCategoryShown) {
                AdsManager.singleCategoryShown = true;
                if (AdsManager.interstitialEnabled) {
                    AdsManager.interstitialCounter = 3;
                }
                AdsManager.showInterstitial(this, applicationContext);
            }
        }
        Context applicationContext = getApplicationContext();
        AdsManager.showInterstitial(this, applicationContext);
        ViewGroup adContainer = (RelativeLayout) findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adContainer.addView(adView);
        AdsManager.loadBanner(this, adView);
        // Lazy singleton: the first StationsActivity to reach this line supplies the controller's
        // activity, and later ones reuse it.
        if (PlayerController.instance == null) {
            PlayerController.instance = new PlayerController(this);
        }
        playerController = PlayerController.instance;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.radio_stations_title));
        }
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(drawerToggle);
        }
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        stationsList = new ArrayList<>();
        // -1 means the extra is missing, which leaves the list empty and shows a toast. Otherwise
        // the value is used as a list position: 2 selects the third category, and a position
        // outside the list throws.
        int categoryId = getIntent().getIntExtra("category_id", -1);
        if (categoryId != -1) {
            stationsList = ((StationCategory) repository.data.getCategories().get(categoryId)).getStations();
            selectedCategoryName = ((StationCategory) repository.data.getCategories().get(categoryId)).getCategory_name();
        } else {
            Toast.makeText(this, getString(R.string.no_station_found), Toast.LENGTH_LONG).show();
        }
        View play = playButton;
        if (play != null) {
            play.setOnClickListener(new ControlClickListener(this, 0));
        }
        View stop = stopButton;
        if (stop != null) {
            stop.setOnClickListener(new ControlClickListener(this, 1));
        }
        // In single-category mode, the drawer marks home as the current screen.
        if (categoryCount == 1) {
            navigationView.setCheckedItem(R.id.nav_home);
        }
        SeekBar bar = seekBar;
        if (bar != null) {
            bar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        }
        String categoryName = selectedCategoryName;
        Objects.requireNonNull(categoryName);
        ArrayList stations = stationsList;
        Objects.requireNonNull(stations);
        // The adapter gets the category name, the stations and this activity. Setting
        // stationsManager routes station taps to onStationSelected.
        StationAdapter adapter = new StationAdapter(categoryName, stations, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter.stationsManager = this;
        RecyclerView recyclerView = stationsRecyclerView;
        Objects.requireNonNull(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the mini player from PlayerController's current station, or changes nothing when there
     * is none or the controller is unset. It sets the title, thumbnail, category name and
     * visibility, then hands this screen's seek bar to the running RadioService.
     */
    public final void updateNowPlaying() {
        Station station;
        if (playerController != null) {
            station = PlayerController.getCurrentStation();
        } else {
            station = null;
        }
        if (station != null) {
            TextView titleView = channelTitleView;
            Objects.requireNonNull(titleView);
            titleView.setText(station.getName());
            String thumbnailUrl = station.getThumbnail_url();
            ImageView thumbnail = thumbnailView;
            Objects.requireNonNull(thumbnail);
            ImageLoader.loadImage(thumbnailUrl, thumbnail, this);
            TextView categoryView = categoryNameView;
            Objects.requireNonNull(categoryView);
            categoryView.setText(station.getCategory().getCategory_name());
            View player = subPlayer;
            Objects.requireNonNull(player);
            if (player.getVisibility() == View.GONE) {
                player.setVisibility(View.VISIBLE);
            }
            if (playerController != null) {
                SeekBar bar = seekBar;
                RadioService service = PlayerController.radioService;
                if (service != null) {
                    // Gives the running service this screen's seek bar in place of any earlier
                    // one.
                    service.seekBar = bar;
                    // The seek bar is only shown for streams with a known duration.
                    bar.setVisibility(service.player.getDuration() <= 0L ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts the station with this screen's seek bar and refreshes the mini player right away,
     * before any status event arrives. Only after that does it try an interstitial.
     */
    @Override
    public final void onStationSelected(Station station) {
        PlayerController controller = playerController;
        Objects.requireNonNull(controller);
        controller.playStation(station, seekBar);
        updateNowPlaying();
        Context applicationContext = getApplicationContext();
        AdsManager.showInterstitial(this, applicationContext);
    }

    /**
     * Closes the screen directly rather than calling the default back handler.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Runs for each String posted on the default EventBus while this activity is registered.
     * Paused and error hide the spinner and show the thumbnail. Loading shows the spinner, hides
     * the thumbnail and refreshes the mini player. Playing hides the spinner, shows the thumbnail
     * and refreshes. Idle and stopped hide the mini player. Any other string only updates the
     * button below.
     */
    @Subscribe
    public final void onEvent(String status) {
        View view;
        ImageView imageView;
        switch (status) {
            case "PlaybackStatus_PAUSED":
                {
                    View indicator = loadingIndicator;
                    if (indicator != null) {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                    imageView = thumbnailView;
                    if (imageView == null) {
                        break;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    break;
                }
            case "PlaybackStatus_LOADING":
                {
                    View indicator = loadingIndicator;
                    if (indicator != null) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                    ImageView thumbnail = thumbnailView;
                    if (thumbnail == null) {
                        updateNowPlaying();
                        break;
                    }
                    thumbnail.setVisibility(View.INVISIBLE);
                    updateNowPlaying();
                    break;
                }
            case "PlaybackStatus_ERROR":
                {
                    // Error is the only status that also shows a message.
                    Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                    View indicator = loadingIndicator;
                    if (indicator != null) {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                    imageView = thumbnailView;
                    if (imageView == null) {
                        break;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    break;
                }
            case "PlaybackStatus_IDLE":
                view = subPlayer;
                Objects.requireNonNull(view);
                view.setVisibility(View.GONE);
                break;
            case "PlaybackStatus_STOPPED":
                view = subPlayer;
                Objects.requireNonNull(view);
                view.setVisibility(View.GONE);
                break;
            case "PlaybackStatus_PLAYING":
                {
                    View indicator = loadingIndicator;
                    if (indicator != null) {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                    ImageView thumbnail = thumbnailView;
                    if (thumbnail == null) {
                        updateNowPlaying();
                        break;
                    }
                    thumbnail.setVisibility(View.VISIBLE);
                    updateNowPlaying();
                    break;
                }
            default:
                break;
        }
        ImageView button = playButton;
        Objects.requireNonNull(button);
        // Drawable resource ids: the first while playing, the second otherwise.
        button.setImageResource("PlaybackStatus_PLAYING".equals(status) ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * When a station is already current, for example after coming back from another screen during
     * playback, the controller restores its state and the mini player is refilled.
     * playerController is always set by onCreate before this runs.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Objects.requireNonNull(playerController);
        if (PlayerController.getCurrentStation() != null) {
            PlayerController controller = playerController;
            Objects.requireNonNull(controller);
            controller.restoreState();
            updateNowPlaying();
        }
    }

    /**
     * Registration here is paired with unregistration in onStop, so status events arrive only
     * while the screen is started. EventBus throws if the same subscriber registers twice.
     */
    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregisters before the superclass stop, so no event is delivered to a stopping activity.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
