/*
 * Runs the app's main screen: a tabbed pager of Recent, Categories (only when there is more than
 * one category) and Favourites pages, a navigation drawer, a banner ad, an exit confirmation
 * overlay with a native ad, and a mini player panel. Fragments are built with this activity as
 * their RecentStationsManager, so a picked station comes back through onStationSelected, goes to
 * the shared PlayerController, and then updateNowPlaying refreshes the panel. Playback status
 * strings posted on the default EventBus arrive in onEvent only between onStart and onStop.
 * onCreate must assign every view field before onResume, which dereferences them with !!.
 */
package com.jalsato.musicaromanticagratis.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import androidx.core.content.ContextCompat

import utils.ImageLoader

import com.jalsato.musicaromanticagratis.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout

import listeners.CancelClickListener
import listeners.MainClickListener
import listeners.SeekBarListener
import listeners.TabPageChangeListener

import adapters.MainPagerAdapter

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity

import ads.AdsManager

import fragments.CategoriesFragment
import fragments.FavouritesFragment
import fragments.RecentFragment

import manager.RecentStationsManager

import model.Station

import playback.PlayerController

import data.StationRepository

import prefs.PreferencesHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlin.system.exitProcess

/**
 * The tab set and its indices depend on categoryCount: one category gives Recent=0 and
 * Favourites=1, while more give Recent=0, Categories=1 and Favourites=2. The drawer handler and
 * onResume pick pages by these numbers.
 */
class MainActivity : AppCompatActivity(), RecentStationsManager, NavigationView.OnNavigationItemSelectedListener {

    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null

    /**
     * The mini player panel. It is hidden when no station is current, and when an IDLE or STOPPED
     * status arrives. It is shown again by updateNowPlaying.
     */
    private var subPlayerView: View? = null

    private var playButton: ImageView? = null
    private var stopButton: ImageView? = null

    private var channelTitleView: TextView? = null
    private var categoryNameView: TextView? = null
    private var channelThumbnailView: ImageView? = null

    /**
     * Holds a reference to the process-wide PlayerController.instance rather than a controller of
     * its own, so playback outlives recreation of this activity.
     */
    private var playerController: PlayerController? = null

    /**
     * Read once in onCreate from StationRepository. Every later branch compares it with 1.
     */
    private var categoryCount: Int = 0
    private var pagerAdapter: MainPagerAdapter? = null
    private var seekBar: SeekBar? = null
    private var progressBar: ProgressBar? = null
    /**
     * Replaced with a fresh AdsManager.getNativeAd() result on each back press while native ads
     * are enabled.
     */
    private var exitNativeAd: NativeAd? = null

    /**
     * Back does not finish the activity; it reveals the confirm-exit overlay. The click listeners
     * are attached again on every press, and the exit button gets MainClickListener with code 2.
     */
    override fun onBackPressed() {
        val exitLayout = findViewById<RelativeLayout>(R.id.confirmExitLayout)
        exitLayout.visibility = View.VISIBLE
        findViewById<Button>(R.id.btnExit).setOnClickListener(MainClickListener(this, 2))
        findViewById<Button>(R.id.btnCancelExit).setOnClickListener(CancelClickListener(exitLayout, 2))
        if (AdsManager.isNativeAdEnabled) {
            exitNativeAd = AdsManager.getNativeAd()
            // A new ad view is inflated on every press. The container is emptied before adding it,
            // so at most one ad view sits in it. When there is no ad, the container becomes
            // INVISIBLE and keeps its space.
            val adView = layoutInflater.inflate(R.layout.exit_native_ad, null) as NativeAdView
            val frameAdContainer = findViewById<FrameLayout>(R.id.frame_exit_native_ad)
            if (populateNativeAdView(exitNativeAd, adView)) {
                frameAdContainer.removeAllViews()
                frameAdContainer.addView(adView)
                frameAdContainer.visibility = View.VISIBLE
            } else {
                frameAdContainer.visibility = View.INVISIBLE
            }
        }
    }

    // Fills the exit dialog's ad view; returns false when there is no ad to show
    private fun populateNativeAdView(nativeAd: NativeAd?, nativeAdView: NativeAdView): Boolean {
        if (nativeAd == null) {
            return false
        }
        // Each asset view is registered on the NativeAdView before setNativeAd is called at the
        // end, so the SDK knows which views belong to the ad.
        val mediaView: MediaView = nativeAdView.findViewById(R.id.ad_media)
        nativeAdView.mediaView = mediaView
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon)
        nativeAdView.priceView = nativeAdView.findViewById(R.id.ad_price)
        nativeAdView.starRatingView = nativeAdView.findViewById(R.id.ad_stars)
        nativeAdView.storeView = nativeAdView.findViewById(R.id.ad_store)
        nativeAdView.advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)
        (nativeAdView.headlineView as TextView).text = nativeAd.headline

        // Missing optional assets are made INVISIBLE, which keeps the layout's spacing. The icon
        // is the exception: it uses GONE.
        if (nativeAd.body == null) {
            nativeAdView.bodyView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.bodyView?.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView?.visibility = View.VISIBLE
            (nativeAdView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            nativeAdView.iconView?.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            nativeAdView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            nativeAdView.priceView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.priceView?.visibility = View.VISIBLE
            (nativeAdView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            nativeAdView.storeView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.storeView?.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            nativeAdView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating?.toFloat()!!
            nativeAdView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            nativeAdView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
            nativeAdView.advertiserView?.visibility = View.VISIBLE
        }

        nativeAdView.setNativeAd(nativeAd)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)

        subPlayerView = findViewById(R.id.sub_player)

        playButton = findViewById(R.id.playTrigger)
        stopButton = findViewById(R.id.stopTrigger)
        channelTitleView = findViewById(R.id.channel_title)
        categoryNameView = findViewById(R.id.category_name)
        channelThumbnailView = findViewById(R.id.iv_channel_thumbnail)

        seekBar = findViewById(R.id.seekBar)
        progressBar = findViewById(R.id.progressBar)

        // With more than one category, the first creation sets singleCategoryShown, so later
        // creations skip this interstitial while the flag stays set. The counter is set to 3
        // before showInterstitial only when interstitials are enabled.
        categoryCount = StationRepository.INSTANCE.data.categories.size
        if (categoryCount > 1) {
            val applicationContext = applicationContext
            // Only the first time the main screen is created
            if (!AdsManager.singleCategoryShown) {
                AdsManager.singleCategoryShown = true
                if (AdsManager.interstitialEnabled) {
                    AdsManager.interstitialCounter = 3
                }
                AdsManager.showInterstitial(this, applicationContext)
            }
        }

        // The banner AdView is created in code and attached to its placeholder before loadBanner
        // is called on it.
        val adLayout = findViewById<RelativeLayout>(R.id.adView)
        val adView = AdView(this)
        adLayout.addView(adView)
        AdsManager.loadBanner(this, adView)

        // The controller is created only if no instance exists yet, and it is given this activity
        // as its argument.
        if (PlayerController.instance == null) {
            PlayerController.instance = PlayerController(this)
        }
        playerController = PlayerController.instance

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = resources.getString(R.string.app_name)
        setSupportActionBar(toolbar)

        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout?.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        navigationView?.setNavigationItemSelectedListener(this)

        // setupWithViewPager builds one tab per adapter page in the order pages were added.
        // Because of this, the getTabAt indices below match the addFragment order, and the !! rely
        // on those tabs existing.
        val adapter = MainPagerAdapter(supportFragmentManager)
        pagerAdapter = adapter

        val favouriteTab: TabLayout.Tab?
        if (categoryCount == 1) {
            adapter.addFragment(RecentFragment(this), getString(R.string.recent_tab_title))
            pagerAdapter!!.addFragment(FavouritesFragment(this), getString(R.string.favourite_tab_title))
            viewPager?.adapter = pagerAdapter
            tabLayout?.setupWithViewPager(viewPager)

            val recentTab = tabLayout?.getTabAt(0)!!
            recentTab.setIcon(R.drawable.ic_recent)
            recentTab.text = getString(R.string.recent_tab_title)
            favouriteTab = tabLayout?.getTabAt(1)
        } else {
            adapter.addFragment(RecentFragment(this), getString(R.string.recent_tab_title))
            pagerAdapter!!.addFragment(CategoriesFragment(), getString(R.string.categories_tab_title))
            pagerAdapter!!.addFragment(FavouritesFragment(this), getString(R.string.favourite_tab_title))
            viewPager?.adapter = pagerAdapter
            tabLayout?.setupWithViewPager(viewPager)

            val recentTab = tabLayout?.getTabAt(0)!!
            recentTab.setIcon(R.drawable.ic_recent)
            recentTab.text = getString(R.string.recent_tab_title)

            val tabCategories = tabLayout?.getTabAt(1)!!
            tabCategories.setIcon(R.drawable.ic_categories)
            tabCategories.text = getString(R.string.categories_tab_title)
            favouriteTab = tabLayout?.getTabAt(2)
        }

        favouriteTab!!.setIcon(R.drawable.ic_favourite)
        favouriteTab.text = getString(R.string.favourite_tab_title)

        // Registers the tab selection listener unless it is already registered
        val tabs = tabLayout
        if (tabs != null) {
            val tabListener = TabPageChangeListener(this, viewPager)
            tabs.addOnTabSelectedListener(tabListener)
        }

        // Both colours come from the same resource. Every tab after index 0 also has its text
        // cleared, so only the Recent tab shows a label at start.
        val selectedColor = ContextCompat.getColor(this, R.color.tab_topbar_color)
        val unselectedColor = ContextCompat.getColor(this, R.color.tab_topbar_color)
        tabLayout?.getTabAt(0)!!.icon!!.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
        val tabCount = tabLayout?.tabCount!!
        for (i in 1 until tabCount) {
            tabLayout?.getTabAt(i)!!.icon!!.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN)
            tabLayout?.getTabAt(i)!!.setText("")
        }

        // With no saved recent stations and several categories, the pager opens on Categories. For
        // example, an empty list with 4 categories gives currentItem 1, while one saved station
        // gives 0.
        val recentStations = PreferencesHelper.getList("recent_radio_stations")
        if (recentStations.size == 0 && categoryCount > 1) {
            viewPager?.arrowScroll(View.FOCUS_RIGHT)
            viewPager?.currentItem = 1
        } else {
            viewPager?.currentItem = 0
        }

        playButton?.setOnClickListener(MainClickListener(this, 0))
        stopButton?.setOnClickListener(MainClickListener(this, 1))

        // With a single category, the station list opens at once for category 0, and this screen
        // stays below it in the back stack.
        if (categoryCount == 1) {
            val intent = Intent(this@MainActivity, StationsActivity::class.java)
            intent.putExtra("category_id", 0)
            startActivity(intent)
        }

        seekBar?.setOnSeekBarChangeListener(SeekBarListener(this, 0))
    }

    /**
     * Chooses the page from StationRepository's showFavorites and showRecent flags. In the
     * single-category branch a set flag is cleared after use, so it acts once. For example,
     * showFavorites=true opens page 1 and resets the flag, and the next resume falls to Recent.
     */
    override fun onResume() {
        super.onResume()
        val radioState = StationRepository.INSTANCE
        if (categoryCount == 1) {
            if (radioState.showFavorites) {
                viewPager!!.currentItem = 1
                navigationView!!.setCheckedItem(R.id.nav_favorite)
                radioState.showFavorites = false
            } else if (radioState.showRecent) {
                viewPager!!.currentItem = 0
                navigationView!!.setCheckedItem(R.id.nav_recent)
                radioState.showRecent = false
            } else {
                viewPager!!.currentItem = 0
                navigationView!!.setCheckedItem(R.id.nav_recent)
            }
        } else {
            // In this branch showFavorites and showRecent are not cleared, so the same tab is
            // chosen on every resume while a flag stays set.
            if (radioState.showFavorites) {
                viewPager!!.currentItem = 2
                navigationView!!.setCheckedItem(R.id.nav_favorite)
            } else if (!radioState.showRecent) {
                navigationView!!.setCheckedItem(R.id.nav_home)
                viewPager!!.currentItem = 1
            } else {
                viewPager!!.currentItem = 0
                navigationView!!.setCheckedItem(R.id.nav_recent)
            }
        }

        // restoreState runs before updateNowPlaying so the panel is refilled after the controller
        // has restored its state.
        if (PlayerController.getCurrentStation() != null) {
            playerController!!.restoreState()
            updateNowPlaying()
        } else {
            subPlayerView!!.visibility = View.GONE
        }
    }

    /**
     * Fills the panel from PlayerController's current station and does nothing when there is none.
     * It is called on resume, after a selection, and on LOADING and PLAYING events.
     */
    fun updateNowPlaying() {
        val station = PlayerController.getCurrentStation()
        if (station != null) {
            channelTitleView!!.text = station.name
            val thumbnailUrl = station.thumbnail_url
            ImageLoader.loadImage(thumbnailUrl, channelThumbnailView!!, this)
            categoryNameView!!.text = station.category.category_name

            if (subPlayerView!!.visibility == View.GONE) {
                subPlayerView!!.visibility = View.VISIBLE
            }
            if (playerController != null) {
                // The seek bar is handed to the running radio service on every refresh. This lets
                // the service reach this activity's current bar.
                val seekBar1 = seekBar
                val radioService = PlayerController.radioService
                if (radioService != null) {
                    radioService.seekBar = seekBar1
                    // The seek bar is hidden while the player's duration is zero or negative. If
                    // there is no service, its visibility is left as it was.
                    seekBar1!!.visibility = if (radioService.player.duration <= 0L) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Drawer items map to pager indices, or to other screens. In single-category mode, Home opens
     * the station list instead of a page. There Favourites asks for index 2, which ViewPager
     * clamps to its last page, 1. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        if (id == R.id.nav_home) {
            if (categoryCount != 1) {
                viewPager!!.arrowScroll(View.FOCUS_LEFT)
                viewPager!!.currentItem = 1
            } else {
                val intent = Intent(this@MainActivity, StationsActivity::class.java)
                intent.putExtra("category_id", 0)
                startActivity(intent)
            }
        } else if (id == R.id.nav_share) {
            // Share, rate and more-apps are delegated to ImageLoader with this activity.
            ImageLoader.shareApp(this)
        } else if (id == R.id.rate_app) {
            ImageLoader.rateApp(this)
        } else if (id == R.id.more_apps) {
            ImageLoader.moreApps(this)
        } else if (id == R.id.about_us) {
            val intent = Intent(this@MainActivity, AboutUsActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.nav_favorite) {
            viewPager!!.arrowScroll(View.FOCUS_RIGHT)
            viewPager!!.currentItem = 2
        } else if (id == R.id.nav_recent) {
            viewPager!!.arrowScroll(View.FOCUS_RIGHT)
            viewPager!!.currentItem = 0
        }
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawers()
        return true
    }

    /**
     * Called by the fragments through RecentStationsManager. The seek bar is passed to the
     * controller, the panel is refreshed at once, and an interstitial is requested after every
     * selection.
     */
    override fun onStationSelected(stationRef: Station) {
        playerController!!.playStation(stationRef, seekBar)
        updateNowPlaying()
        AdsManager.showInterstitial(this, applicationContext)
    }

    /**
     * Ends the whole process with status 1 once destroyed. On the next launch, static state such
     * as PlayerController.instance and the AdsManager flags therefore starts over.
     */
    override fun onDestroy() {
        super.onDestroy()
        exitProcess(1)
    }

    /**
     * Receives plain String statuses from the default EventBus. Under the default thread mode it
     * runs on the posting thread, so these view changes expect posts made from the main thread.
     */
    @Subscribe
    fun onEvent(status: String) {
        when (status) {
            "PlaybackStatus_PAUSED" -> {
                progressBar?.visibility = View.INVISIBLE
                channelThumbnailView?.visibility = View.VISIBLE
            }
            "PlaybackStatus_LOADING" -> {
                // While loading, the spinner takes the thumbnail's place. PAUSED, ERROR and
                // PLAYING swap them back.
                progressBar?.visibility = View.VISIBLE
                channelThumbnailView?.visibility = View.INVISIBLE
                updateNowPlaying()
            }
            "PlaybackStatus_ERROR" -> {
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show()
                progressBar?.visibility = View.INVISIBLE
                channelThumbnailView?.visibility = View.VISIBLE
            }
            "PlaybackStatus_IDLE" -> subPlayerView!!.visibility = View.GONE
            "PlaybackStatus_STOPPED" -> subPlayerView!!.visibility = View.GONE
            "PlaybackStatus_PLAYING" -> {
                progressBar?.visibility = View.INVISIBLE
                channelThumbnailView?.visibility = View.VISIBLE
                updateNowPlaying()
            }
        }
        // This runs for every string, including ones not matched above. Only PLAYING shows the
        // pause icon, and every other value shows play.
        playButton!!.setImageResource(if (status == "PlaybackStatus_PLAYING") R.drawable.ic_pause else R.drawable.ic_play)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the activity is started, so statuses posted while it is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering happens before super.onStop, so no event reaches the activity once it
        // begins stopping.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * Index 0 is the Recent tab in both tab layouts built in onCreate.
         */
        const val initialTabIndex = 0
    }
}
