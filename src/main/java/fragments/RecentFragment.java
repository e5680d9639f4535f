/*
 * Hosts the recent-station rows in a single-column list. The adapter reports station picks to the
 * MainActivity passed in, which serves as its RecentStationsManager.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.radio.adapter.RecentStationAdapter;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.activities.MainActivity;

/**
 * The Recent tab: the stations played last, newest first.
 */
public final class RecentFragment extends Fragment {
    public final MainActivity activity;
    public RecentStationAdapter adapter;

    public RecentFragment(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created with the view, so onResume, which follows onCreateView, has one
        // to refresh.
        adapter = new RecentStationAdapter(activity);
        adapter.stationsManager = activity;
        list.setAdapter(adapter);
        return list;
    }

    /** Shows the list as stored now, since other screens change it. */
    @Override
    public void onResume() {
        super.onResume();
        // A full redraw, since the adapter rebuilds its whole list from storage and can't tell
        // which rows changed.
        adapter.notifyDataSetChanged();
    }
}
