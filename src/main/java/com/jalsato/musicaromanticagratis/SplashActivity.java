/*
 * Starts the app from a splash screen. onCreate builds a Retrofit client and submits a startup
 * background task. If either step throws, it starts the station-list download from Firebase
 * Storage instead. That download saves the JSON to a temp file: a StationsFileHandler receives a
 * successful download, and a DownloadFailureListener receives a failed one. openCachedStations is
 * the fallback. It parses a station list kept in the default preferences into
 * StationRepository.INSTANCE and opens MainActivity. The downloadStarted flag lets only one
 * download start per activity instance.
 */
package com.jalsato.musicaromanticagratis;

import ads.AdsManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import background.BackgroundTask;
import background.TaskExecutor;
import background.WeakActivityCallback;

import com.jalsato.musicaromanticagratis.activities.MainActivity;
import com.jalsato.musicaromanticagratis.application.ApplicationManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import consent.ConsentUpdateListener;

import data.DownloadFailureListener;
import data.DownloadSuccessListener;
import data.StationRepository;

import download.StationsFileHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import models.StationData;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import runner.TaskRunnable;

import startup.StartupCallback;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    /**
     * Assigned by requestConsentUpdate with the platform's consent information for this activity.
     */
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    /**
     * Set to true on the first downloadStations call and never reset here, so later calls on this
     * instance return without doing anything.
     */
    public boolean downloadStarted;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Static helper that gets the UMP consent information for the given activity, stores it on
     * that activity, and requests an update. The success and failure callbacks are separate
     * ConsentUpdateListener instances bound to the same activity.
     */
    public static final void requestConsentUpdate(SplashActivity activity) {
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        activity.consentInformation = information;
        information.requestConsentInfoUpdate(activity, parameters, new ConsentUpdateListener(activity),
                new ConsentUpdateListener(activity));
    }

    /**
     * Returns a Retrofit client backed by an OkHttp client with a ten-second connect timeout and
     * Gson for body conversion; Retrofit requires the base URL to end in "/".
     */
    public static Retrofit createRetrofit() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
        // Ten-second timeout, range-checked before it is stored in milliseconds.
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // toMillis(10) gives 10000, which lies between 1 and Integer.MAX_VALUE, so neither check
        // below fires for this fixed value.
        long toMillis = unit.toMillis(10L);
        if (toMillis > 2147483647L) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (toMillis == 0L) {
            throw new IllegalArgumentException("timeout too small.");
        }
        // Sets the client's connect timeout to the checked 10000 ms.
        clientBuilder.connectTimeout(toMillis, TimeUnit.MILLISECONDS);
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("https://api.backend.example/ads/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit;
    }

    /**
     * Runs startup work off the main thread: a BackgroundTask with a StartupCallback and a weakly
     * held reference to this activity is wrapped in a TaskRunnable and submitted to the shared
     * TaskExecutor.
     */
    public final void startBackgroundTask() {
        StartupCallback callback = new StartupCallback(this, 1);
        // The weak reference by itself does not keep the activity reachable once it has finished.
        WeakActivityCallback activityCallback = new WeakActivityCallback(new WeakReference<>(this));
        BackgroundTask task = new BackgroundTask(callback, activityCallback, null);
        TaskExecutor.executor.submit(new TaskRunnable(task, 8));
    }

    /**
     * Starts the single download of the station list JSON into a temp file, after initializing ads
     * with the application context.
     */
    public final void downloadStations() {
        if (!downloadStarted) {
            downloadStarted = true;
            Context applicationContext = getApplicationContext();
            AdsManager.initialize(applicationContext, true);
            FirebaseStorage storage = FirebaseStorage.getInstance();
            String bucket = getResources().getString(R.string.google_storage_bucket);
            // The station list is stored under the package name, suffixed with the app version when known.
            String url = "gs://" + bucket + "/" + getPackageName();
            // Stays empty when the package info lookup throws, so the name falls back to plain
            // "radio_stations.json"; a versionName of "2.1" gives "radio_stations-2.1.json".
            String versionSuffix = "";
            try {
                versionSuffix = "-" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {}
            StorageReference reference = storage.getReferenceFromUrl(url).child("radio_stations" + versionSuffix + ".json");
            try {
                // An IOException here means no download task is created; it is handled below by
                // the cached fallback.
                File file = File.createTempFile("radio_stations", "json");
                Uri uri = Uri.fromFile(file);
                FileDownloadTask task = reference.getFile(uri);
                StationsFileHandler handler = new StationsFileHandler(1, file, this);
                DownloadSuccessListener successListener = new DownloadSuccessListener(handler, 0);
                task.addOnSuccessListener(successListener);
                DownloadFailureListener failureListener = new DownloadFailureListener(this, 0);
                task.addOnFailureListener(failureListener);
            } catch (IOException e) {
                e.printStackTrace();
                openCachedStations();
            }
        }
    }

    /**
     * Falls back to the station list cached in the preferences, when the download fails or can't
     * start.
     */
    public final void openCachedStations() {
        // Returns null when nothing has been stored under "radio_stations", which selects the
        // toast branch below.
        String cachedStations = PreferenceManager.getDefaultSharedPreferences(ApplicationManager.instance)
                .getString("radio_stations", null);
        if (cachedStations != null) {
            // Replaces the shared station data that later screens, such as StationsActivity, read
            // their categories from.
            StationRepository.INSTANCE.data = new Gson().fromJson(cachedStations, StationData.class);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the splash screen from the back stack.
            finish();
        } else {
            // With no cache the splash screen stays open and only shows the message.
            Toast.makeText(this, getString(R.string.internet_required), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The layout is set before startup work begins. An exception from either createRetrofit or
     * startBackgroundTask switches directly to downloadStations; when both succeed, no download
     * starts here.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen on releases before Android 11.
        if (Build.VERSION.SDK_INT < 30) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        try {
            createRetrofit();
            startBackgroundTask();
        } catch (Exception e) {
            downloadStations();
        }
    }

    /**
     * Adds no behaviour beyond the superclass.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
    }
}
