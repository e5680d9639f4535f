/*
 * Hosts the favourite cards in a two-column grid. The adapter reports station picks to the
 * MainActivity passed in, which serves as its RecentStationsManager.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.radio.adapter.FavoriteStationAdapter;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.activities.MainActivity;

/**
 * The Favourites tab: a card for each liked station.
 */
public final class FavouritesFragment extends Fragment {
    public final MainActivity activity;
    public FavoriteStationAdapter adapter;

    public FavouritesFragment(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // The adapter is created with the view, so onResume, which follows onCreateView, has one
        // to refresh.
        adapter = new FavoriteStationAdapter(activity);
        adapter.stationsManager = activity;
        list.setAdapter(adapter);
        return list;
    }

    /** Shows the list as stored now, since other screens change it. */
    @Override
    public void onResume() {
        super.onResume();
        // A full redraw, since the adapter can't tell which stored ids changed.
        adapter.notifyDataSetChanged();
    }
}
