/*
 * Binds one station row of a StationAdapter when run. The station is read at run time from slot 0
 * of a one-element array. A null slot instead tells the adapter the position was removed. For a
 * station, it sets the title, thumbnail and category name, and wires a RecentStationClickListener
 * to the row. It also wires a mode-1 FavoriteToggleListener to the like button, after setting the
 * button's state from the stored favorites.
 */
package app.radio.adapter;

import android.app.Activity;

import java.util.ArrayList;

import utils.ImageLoader;
import model.Station;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

public final class StationBindRunnable implements Runnable {
    public final int position;
    public final Station[] stations;
    public final StationAdapter adapter;
    public final ArrayList<String> recents;
    public final StationRowViewHolder holder;

    public StationBindRunnable(Station[] modelStation, StationAdapter stationAdapter, int position, StationRowViewHolder stationRowViewHolder, ArrayList<String> recentStations) {
        this.stations = modelStation;
        this.adapter = stationAdapter;
        this.position = position;
        this.holder = stationRowViewHolder;
        this.recents = recentStations;
    }

    @Override
    public final void run() {
        Station[] modelStation = this.stations;
        Intrinsics.checkNotNullParameter(modelStation, "$modelStation");
        StationAdapter stationAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(stationAdapter, "this$0");
        StationRowViewHolder stationRowViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(stationRowViewHolder, "$holder");
        ArrayList recentStations = this.recents;
        Station modelStation1 = modelStation[0];
        // With no station there is nothing to show, so the row is reported as removed and the
        // whole list is redrawn.
        if (modelStation1 == null) {
            stationAdapter.notifyItemRemoved(this.position);
            stationAdapter.notifyDataSetChanged();
        } else {
            String string = modelStation1.getName();
            stationRowViewHolder.channelTitle.setText((CharSequence)string);
            Station current = modelStation[0];
            Intrinsics.checkNotNull(current);
            string = current.getThumbnail_url();
            // The thumbnail URL must not be null; this check throws before ImageLoader is reached.
            Intrinsics.checkNotNullExpressionValue(string, "name");
            Activity activity = stationAdapter.activity;
            ImageLoader.loadImage(string, stationRowViewHolder.thumbnail, activity);
            current = modelStation[0];
            Intrinsics.checkNotNull(current);
            string = current.getCategory().getCategory_name();
            stationRowViewHolder.categoryName.setText((CharSequence)string);
            Station station = modelStation[0];
            // The click listener re-reads the stored recents list on click.
            var clickListener = new RecentStationClickListener((ArrayList<String>) recentStations, station, stationAdapter);
            stationRowViewHolder.contentLayout.setOnClickListener(clickListener);
            ArrayList<String> arr = PreferencesHelper.getList("favorite_radio_stations");
            current = modelStation[0];
            Intrinsics.checkNotNull(current);
            // The liked state depends on whether the id's string form is in the stored favorites,
            // e.g. id 42 is liked when "42" is in the list.
            boolean bl = arr.contains(String.valueOf(current.getId()));
            stationRowViewHolder.likeButton.setLiked(bl);
            // Mode 1 is the branch that checks the station for null before editing favorites.
            var listener = new FavoriteToggleListener(station, 1);
            stationRowViewHolder.likeButton.setOnLikeListener(listener);
        }
    }
}
