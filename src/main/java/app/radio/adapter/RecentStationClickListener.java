package app.radio.adapter;

import android.view.View;

import java.util.ArrayList;

import manager.RecentStationsManager;
import model.Station;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a station row. It reads the stored recents list fresh, so that clicks on other
 * rows since the bind are kept.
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
        ArrayList<String> arr = PreferencesHelper.getList("recent_radio_stations");
        // Removing before adding keeps the id once, at the front: for example, [4,5] clicked on 5
        // is saved as [5,4].
        arr.remove(string);
        arr.add(0, String.valueOf(station.getId()));
        String key = "recent_radio_stations";
        PreferencesHelper.saveList(key, arr);
        RecentStationsManager instance = adapter.stationsManager;
        Intrinsics.checkNotNull(instance);
        instance.onStationSelected(station);
    }
}
