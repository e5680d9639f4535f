package app.radio.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import manager.RecentStationsManager;
import model.Station;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * On click, this moves the station's id to the front of the stored recent list, most recent first,
 * saves it and selects the station. In mode 0 the owner must be a FavoriteStationAdapter; in any other
 * mode it must be a RecentStationAdapter.
 */
public final class RecentClickListener implements View.OnClickListener {
    public final int mode;
    public final Station station;
    public final RecyclerView.Adapter owner;

    public RecentClickListener(Station modelStation, RecyclerView.Adapter obj, int mode) {
        this.mode = mode;
        this.station = modelStation;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        int n = mode;
        Station object = station;
        switch (n) {
            case 0: {
                FavoriteStationAdapter favoriteAdapter = (FavoriteStationAdapter) owner;
                Intrinsics.checkNotNullParameter(favoriteAdapter, "this$0");
                ArrayList recents = PreferencesHelper.getList("recent_radio_stations");
                Intrinsics.checkNotNull(object);
                // Removing before adding keeps each id at most once. Removing an id that is absent
                // changes nothing. For example, ids [1,2,3] clicked on 3 are saved as [3,1,2].
                recents.remove(String.valueOf(object.getId()));
                recents.add(0, String.valueOf(object.getId()));
                PreferencesHelper.saveList("recent_radio_stations", recents);
                RecentStationsManager manager = favoriteAdapter.stationsManager;
                Intrinsics.checkNotNull(manager);
                manager.onStationSelected(object);
                break;
            }
            default: {
                RecentStationAdapter recentStationAdapter = (RecentStationAdapter) owner;
                Intrinsics.checkNotNullParameter(object, "$modelStation");
                Intrinsics.checkNotNullParameter(recentStationAdapter, "this$0");
                ArrayList recents = PreferencesHelper.getList("recent_radio_stations");
                recents.remove(String.valueOf(object.getId()));
                recents.add(0, String.valueOf(object.getId()));
                PreferencesHelper.saveList("recent_radio_stations", recents);
                RecentStationsManager manager = recentStationAdapter.stationsManager;
                Intrinsics.checkNotNull(manager);
                manager.onStationSelected(object);
            }
        }
    }
}
