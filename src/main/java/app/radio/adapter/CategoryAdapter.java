/*
 * Binds a list of StationCategory items to category cards in a RecyclerView. onCreateViewHolder
 * inflates each card and wraps it in a CategoryViewHolder. onBindViewHolder fills that holder from
 * the category at the same position and attaches a CategoryClickListener, which reads this
 * adapter's activity field when clicked. The constructor stores the given list itself rather than
 * a copy, so the item count follows whatever that list holds.
 */
package app.radio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsato.musicaromanticagratis.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import utils.ImageLoader;
import model.StationCategory;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final List<StationCategory> categories;

    public CategoryAdapter(FragmentActivity context, ArrayList categories) {
        this.activity = context;
        this.categories = categories;
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself: the card at position 3 has id 3, whatever category is
        // there.
        return position;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new CategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder holder1 = (CategoryViewHolder) holder;
        StationCategory category = (StationCategory) this.categories.get(position);
        // Cleared first because holders are reused. Without this, a recycled card would keep the
        // previous category's letter when letter is false or the name is null.
        holder1.nameWord.setText("");
        if (category.getCategory_name() != null) {
            Boolean letter = category.getLetter();
            Intrinsics.checkNotNullExpressionValue(letter, "modelStationCategory.letter");
            if (letter.booleanValue()) {
                // Shows only the first character of the name, e.g. a name of "Jazz" shows "J".
                holder1.nameWord.setText(String.valueOf(category.getCategory_name().charAt(0)));
            }
        }
        Boolean bg = category.getBg();
        Intrinsics.checkNotNullExpressionValue(bg, "modelStationCategory.bg");
        if (bg.booleanValue()) {
            String bg_name = category.getBg_name();
            Intrinsics.checkNotNullExpressionValue(bg_name, "modelStationCategory.bg_name");
            ImageLoader.loadImage(bg_name, holder1.nameWord, activity);
        } else {
            // With no background image, the letter gets a new opaque random colour on every bind,
            // so the same category can change colour when it scrolls back into view.
            Random random = new Random();
            holder1.nameWord.setBackgroundColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        }
        holder1.categoryName.setText(category.getCategory_name());
        // The text is the number of stations followed by a localized word, e.g. 12 stations gives
        // "12 " plus that string.
        holder1.stationsCount.setText(category.getStations().size() + " " + this.activity.getString(R.string.stations_card_text));
        // The position passed here is what the click listener sends to the next screen as
        // category_id.
        holder1.parentLayout.setOnClickListener(new CategoryClickListener(category, this, position));
    }
}
