/*
 * Handles a tap on a category card. If the category has any stations, it opens StationsActivity
 * with the bound position as the category_id extra; otherwise it shows a long toast with the
 * no-station message. It uses the adapter only to reach the activity that starts the screen or
 * shows the toast.
 */
package app.radio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.activities.StationsActivity;

import model.StationCategory;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final StationCategory category;
    /**
     * Holds the list position from bind time, not an id read from the category.
     */
    public final int categoryId;
    public final CategoryAdapter adapter;

    public CategoryClickListener(StationCategory stationCategory, CategoryAdapter categoryAdapter, int n) {
        this.category = stationCategory;
        this.adapter = categoryAdapter;
        this.categoryId = n;
    }

    @Override
    public final void onClick(View view) {
        StationCategory modelStationCategory = category;
        Intrinsics.checkNotNullParameter(modelStationCategory, "$modelStationCategory");
        CategoryAdapter categoryAdapter = adapter;
        Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
        int n = modelStationCategory.getStations().size();
        Activity activity = categoryAdapter.activity;
        // A category with zero stations never opens the next screen.
        if (n > 0) {
            Intent intent = new Intent(activity, StationsActivity.class);
            intent.putExtra("category_id", categoryId);
            activity.startActivity(intent);
        } else {
            String string = activity.getString(R.string.no_station_found);
            Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
        }
    }
}
