/*
 * Stores strings and string lists in the app's default shared preferences, reached through the
 * application instance. A list is written as one JSON string and read back with Gson.
 */
package prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsato.musicaromanticagratis.application.ApplicationManager;

import java.util.ArrayList;

/**
 * Strings and string lists in the default SharedPreferences. A list is kept as a JSON array.
 */
public final class PreferencesHelper {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationManager.instance);
    }

    /**
     * The list stored under key, or a new empty list when there is none.
     */
    public static ArrayList<String> getList(String key) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the element type, so Gson returns a list of strings.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static void saveList(String key, ArrayList<String> list) {
        // A list holding a and b is stored as the JSON text ["a","b"].
        saveString(key, new Gson().toJson(list));
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        preferences().edit().putString(key, value).apply();
    }
}
