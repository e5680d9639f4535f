/*
 * Binds one category's stations from the list given at construction. The adapter holds that list
 * by reference, so removals here change the caller's list too. Each bind hands the station,
 * through a one-slot array, and the stored recent ids to a StationBindRunnable that runs once the
 * main looper reaches the posted task.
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

import manager.RecentStationsManager;
import model.Station;
import prefs.PreferencesHelper;

/**
 * The stations of one category as rows. A missing station is dropped from the list.
 */
public final class StationAdapter extends RecyclerView.Adapter {
    public final String categoryName;
    public final ArrayList<Station> stations;
    public final Activity activity;
    public RecentStationsManager stationsManager;

    public StationAdapter(String categoryName, ArrayList<Station> stations, Activity activity) {
        this.categoryName = categoryName;
        this.stations = stations;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Station[] station = {stations.get(position)};
        StationBindRunnable bind = new StationBindRunnable(station, this, position, (StationRowViewHolder) holder,
                PreferencesHelper.getList("recent_radio_stations"));
        // Bound after the layout pass, which must not see the list change.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (station[0] == null) {
                // remove(null) takes out the first null entry, so the count drops by one at the
                // next redraw.
                stations.remove(null);
            }
            bind.run();
        });
    }
}
