/*
 * Wraps the Mobile Ads SDK in static state shared by every screen. initialize starts the SDK and
 * preloads one interstitial and one native ad. showInterstitial spends the preloaded interstitial
 * on every fourth call and queues the next load, and loadBanner fills an AdView. The load
 * callbacks store their ad in static fields, which stay null until a load succeeds, so callers
 * must handle an ad that isn't ready yet.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import models.AdConfig;

/**
 * The app's ads: a banner on each screen, an interstitial on every fourth request, and the native
 * ad of the exit confirmation.
 */
public final class AdsManager {
    /**
     * Read each time an ad is loaded, so replacing it changes the ad units of later loads only.
     */
    public static AdConfig config = new AdConfig();
    /** Interstitial requests since the last one shown; the request that finds it at 3 shows one. */
    public static int interstitialCounter;
    /** Whether the first screen shows an interstitial at once. */
    public static boolean interstitialEnabled = true;
    /** Set once the first screen has made its start-up interstitial request. */
    public static boolean singleCategoryShown;
    public static boolean isNativeAdEnabled = true;

    private static AdsManager instance;
    private static InterstitialAd interstitialAd;
    private static NativeAd nativeAd;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Starts the ads SDK; with loadAds true it also loads the interstitial and the native ad ahead
     * of their use.
     */
    public static void initialize(Context context, Boolean loadAds) {
        MobileAds.initialize(context);
        // Boolean.TRUE.equals treats a null loadAds as false instead of failing on unboxing.
        if (Boolean.TRUE.equals(loadAds)) {
            loadInterstitial(context);
            loadNativeAd(context);
        }
    }

    public static void showInterstitial(Activity activity, Context context) {
        // With the counter starting at 0, calls one to three raise it to 1, 2 and 3 and show
        // nothing; the fourth finds 3, resets it and shows the ad.
        if (interstitialCounter < 3) {
            interstitialCounter++;
            return;
        }
        interstitialCounter = 0;
        // An interstitial can be shown once, so it is dropped after show; if the load hasn't
        // finished, this turn passes without an ad and the count still restarts.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        }
        loadInterstitial(context);
    }

    public static void loadBanner(Activity activity, AdView adView) {
        // Size and unit id have to be set before loadAd is called.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(config.bannerId);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static NativeAd getNativeAd() {
        return nativeAd;
    }

    private static void loadInterstitial(Context context) {
        InterstitialAd.load(context, config.interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.w("AdsManager", "Interstitial: " + error.getMessage());
            }
        });
    }

    private static void loadNativeAd(Context context) {
        new AdLoader.Builder(context, config.nativeId)
                .forNativeAd(ad -> nativeAd = ad)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.w("AdsManager", "Native ad: " + error.getMessage());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
