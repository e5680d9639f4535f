/*
 * Rebuilds the recent-station list from storage on every getItemCount and onBindViewHolder call.
 * Each stored id is resolved through StationRepository, and ids it can't find are skipped.
 * Positions therefore index the filtered list, not the raw ids, so count and bind agree as long as
 * storage doesn't change between them.
 */
package app.radio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsato.musicaromanticagratis.R;

import java.util.ArrayList;

import data.StationRepository;
import manager.RecentStationsManager;
import model.Station;
import prefs.PreferencesHelper;
import utils.ImageLoader;

/**
 * The stations of the stored "recent_radio_stations" ids as rows, in stored order. Ids that match
 * no station are left out.
 */
public final class RecentStationAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public RecentStationsManager stationsManager;

    public RecentStationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Cost grows with stored ids times stations, since each findStation scans every category.
     */
    private static ArrayList<Station> recentStations() {
        ArrayList<Station> stations = new ArrayList<>();
        for (String id : PreferencesHelper.getList("recent_radio_stations")) {
            Station station = StationRepository.INSTANCE.findStation(id);
            if (station != null) {
                stations.add(station);
            }
        }
        return stations;
    }

    @Override
    public int getItemCount() {
        return recentStations().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentStationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_station, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentStationViewHolder holder = (RecentStationViewHolder) viewHolder;
        Station station = recentStations().get(position);
        holder.title.setText(station.getName());
        holder.categoryLabel.setText(station.getCategory().getCategory_name());
        ImageLoader.loadImage(station.getThumbnail_url(), holder.icon, activity);
        // Favourites are stored as string ids, so the int id is turned into a string before the
        // lookup; for id 7 the check is for "7".
        holder.likeButton.setLiked(PreferencesHelper.getList("favorite_radio_stations").contains(String.valueOf(station.getId())));
        // The listeners get the station itself, not the position, so a row keeps acting on its own
        // station after the list shifts.
        holder.likeButton.setOnLikeListener(new FavoriteToggleListener(station, 0));
        holder.itemLayout.setOnClickListener(new RecentClickListener(station, this, 1));
    }
}
