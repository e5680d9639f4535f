/*
 * Binds favourite-station cards by reading the stored id list on every count and bind, so the
 * count follows storage rather than a cached copy. Each bind posts its lookup to the main looper.
 * There a missing station's id is removed from storage, and a StationLoadRunnable sharing a
 * one-slot array then binds the holder.
 */
package app.radio.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsato.musicaromanticagratis.R;

import java.util.ArrayList;

import data.StationRepository;
import manager.RecentStationsManager;
import model.Station;
import prefs.PreferencesHelper;

/**
 * The favourite stations as cards, read from the stored "favorite_radio_stations" ids each time,
 * so an unliked card goes at the next redraw. An id that matches no station is dropped.
 */
public final class FavoriteStationAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public RecentStationsManager stationsManager;

    public FavoriteStationAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The raw id count, unresolved ids included, until a bind removes them from storage.
        return PreferencesHelper.getList("favorite_radio_stations").size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String id = PreferencesHelper.getList("favorite_radio_stations").get(position);
        // A one-slot array lets the posted lambda hand its lookup result to bind, which already
        // holds the same array.
        Station[] station = new Station[1];
        StationLoadRunnable bind = new StationLoadRunnable(station, this, position, holder, 0);
        // Filled and bound after the layout pass, which must not see the list change.
        new Handler(Looper.getMainLooper()).post(() -> {
            station[0] = StationRepository.INSTANCE.findStation(id);
            // Removing the id shrinks getItemCount at the next redraw; bind still runs, with a
            // null station.
            if (station[0] == null) {
                ArrayList<String> favorites = PreferencesHelper.getList("favorite_radio_stations");
                favorites.remove(id);
                PreferencesHelper.saveList("favorite_radio_stations", favorites);
            }
            bind.run();
        });
    }
}
