/*
 * Each instance is tied to one station and one card position of a FavoriteStationAdapter.
 * Favorites are stored as a list of station ids, in string form, under the favorite_radio_stations
 * key. The list is read fresh on each event, so edits made from other cards are kept.
 */
package app.radio.adapter;

import com.like.LikeButton;

import java.util.ArrayList;

import likes.LikeListener;
import model.Station;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * On a like or unlike, this edits the stored favorites list and then hands the card's position to
 * the owning adapter.
 */
public final class FavoriteLikeListener implements LikeListener {
    public final Station station;
    public final FavoriteStationAdapter owner;
    /**
     * The card position captured at bind time; it is what notifyItemRemoved reports.
     */
    public final int position;

    public FavoriteLikeListener(Station station, FavoriteStationAdapter owner, int position) {
        this.station = station;
        this.owner=owner;
        this.position=position;
    }

    @Override
    public void onLiked(LikeButton likeButton) {
        Intrinsics.checkNotNullParameter(likeButton, "likeButton");
        // Adding does not check for an existing entry, so liking twice stores the id twice.
        ArrayList favorites = PreferencesHelper.getList("favorite_radio_stations");
        Intrinsics.checkNotNull(station);
        favorites.add(String.valueOf(station.getId()));
        PreferencesHelper.saveList("favorite_radio_stations", favorites);
        // The list is saved before the adapter is called.
        owner.notifyItemRemoved(position);
        // Both notifications are sent on a like as well as on an unlike; the full data-set change
        // makes the list rebind every visible card.
        owner.notifyDataSetChanged();
    }

    @Override
    public void onUnliked(LikeButton likeButton) {
        Intrinsics.checkNotNullParameter(likeButton, "likeButton");
        ArrayList favorites = PreferencesHelper.getList("favorite_radio_stations");
        Intrinsics.checkNotNull(station);
        // Removes only the first matching id string; an id that is absent leaves the list
        // unchanged.
        favorites.remove(String.valueOf(station.getId()));
        PreferencesHelper.saveList("favorite_radio_stations", favorites);
        owner.notifyItemRemoved(position);
        owner.notifyDataSetChanged();
    }
}
