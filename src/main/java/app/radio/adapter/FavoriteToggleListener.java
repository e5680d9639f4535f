/*
 * Keeps the stored favorites list in step with a station's like button, without refreshing any
 * adapter. On a like, the station's id as a string is appended to the list under
 * favorite_radio_stations. On an unlike, the first copy of that id is removed. Either way, the
 * list is saved back. The mode decides only whether the station is checked for null first; both
 * branches change the list in the same way.
 */
package app.radio.adapter;

import com.like.LikeButton;

import java.util.ArrayList;

import likes.LikeListener;
import model.Station;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteToggleListener implements LikeListener {
    /**
     * Either zero or non-zero; StationBindRunnable passes 1.
     */
    public final int mode;
    public final Station station;
    public FavoriteToggleListener(Station modelStation, int mode) {
        this.mode = mode;
        this.station = modelStation;
    }

    @Override
    public void onUnliked(LikeButton likeButton) {
        int n = this.mode;
        Station modelStation = this.station;
        if (n != 0) {
            Intrinsics.checkNotNullParameter(likeButton, "likeButton");
            // The list is read again on every event, so changes saved elsewhere since the bind are
            // not lost.
            ArrayList<String> list = PreferencesHelper.getList("favorite_radio_stations");
            Intrinsics.checkNotNull(modelStation);
            list.remove(String.valueOf(modelStation.getId()));
            String key = "favorite_radio_stations";
            PreferencesHelper.saveList(key, list);
            return;
        }
        Intrinsics.checkNotNullParameter(likeButton, "likeButton");
        ArrayList<String> list = PreferencesHelper.getList("favorite_radio_stations");
        list.remove(String.valueOf(modelStation.getId()));
        String key = "favorite_radio_stations";
        PreferencesHelper.saveList(key, list);
    }

    @Override
    public void onLiked(LikeButton likeButton) {
        if (this.mode != 0) {
            Intrinsics.checkNotNullParameter(likeButton, "likeButton");
            ArrayList arr = PreferencesHelper.getList("favorite_radio_stations");
            Station modelStation = this.station;
            Intrinsics.checkNotNull(modelStation);
            // There is no duplicate check: liking a station that is already stored adds a second
            // copy, and a later unlike removes only one.
            arr.add(String.valueOf(modelStation.getId()));
            String key = "favorite_radio_stations";
            PreferencesHelper.saveList(key, arr);
            return;
        }
        Intrinsics.checkNotNullParameter(likeButton, "likeButton");
        ArrayList<String> arr = PreferencesHelper.getList("favorite_radio_stations");
        arr.add(String.valueOf(this.station.getId()));
        String key = "favorite_radio_stations";
        PreferencesHelper.saveList(key, arr);
    }

}
