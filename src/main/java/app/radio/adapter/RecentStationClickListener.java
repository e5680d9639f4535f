package app.radio.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import manager.RecentStationsManager;
import model.Station;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a station row. It works on a recents list captured at bind time instead of
 * reading the stored list fresh.
 */
public final class RecentStationClickListener implements View.OnClickListener {
    public final StationAdapter adapter;
    public final Station station;
    public final ArrayList<String> recents;

    public RecentStationClickListener(ArrayList<String> recentStations, Station modelStation, StationAdapter stationAdapter) {
        this.recents = recentStations;
        this.station = modelStation;
        this.adapter = stationAdapter;
    }

    @Override
    public final void onClick(View view) {
        StationAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Station station = this.station;
        Intrinsics.checkNotNull(station);
        String string = String.valueOf(station.getId());
        ArrayList<String> arr = this.recents;
        // Removing before adding keeps the id once, at the end. The list is then reversed: for
        // example, [4,5] clicked on 4 becomes [5,4], saved as [4,5].
        arr.remove(string);
        arr.add(String.valueOf(station.getId()));
        Collections.reverse(arr);
        String key = "recent_radio_stations";
        PreferencesHelper.saveList(key, arr);
        RecentStationsManager instance = adapter.stationsManager;
        Intrinsics.checkNotNull(instance);
        instance.onStationSelected(station);
    }
}
