/*
 * Reads the downloaded file whole as UTF-8 and parses it with Gson into the shared repository. It
 * then saves the raw JSON and moves on to MainActivity.
 */
package download;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalsato.musicaromanticagratis.SplashActivity;
import com.jalsato.musicaromanticagratis.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import data.StationRepository;
import models.StationData;
import prefs.PreferencesHelper;

/**
 * Loads a downloaded station list: parses it, keeps its JSON as the cached list under
 * "radio_stations" and opens the main screen. An unreadable file falls back to the cached list.
 */
public final class StationsFileHandler implements Runnable {
    public final int mode;
    public final File file;
    public final SplashActivity activity;

    public StationsFileHandler(int mode, File file, SplashActivity activity) {
        this.mode = mode;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public void run() {
        String json;
        try {
            json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            activity.openCachedStations();
            return;
        }
        StationRepository.INSTANCE.data = new Gson().fromJson(json, StationData.class);
        // Saved after parsing, so only JSON that parsed replaces the cache. The repository is
        // filled before MainActivity starts because its screens read it.
        PreferencesHelper.saveString("radio_stations", json);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash keeps Back from returning to it.
        activity.finish();
    }
}
