/*
 * Builds a two-column grid of category tiles from the loaded station list. StationRepository data
 * must be set before the view is created, as it is read directly here.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.radio.adapter.CategoryAdapter;

import com.jalsato.musicaromanticagratis.R;

import data.StationRepository;

/**
 * The Categories tab: a tile for each category of the station list.
 */
public final class CategoriesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Categories are read once, so a later reload of the list isn't shown until the view is
        // rebuilt.
        list.setAdapter(new CategoryAdapter(getActivity(), StationRepository.INSTANCE.data.getCategories()));
        return list;
    }
}
