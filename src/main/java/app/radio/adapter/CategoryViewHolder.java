/*
 * Looks up the four views of a category card once, when the holder is created, so binding can set
 * text and click handlers without searching the layout again. Each lookup is checked for null and
 * cast to its expected widget type. A layout that lacks one of these ids, or uses a different
 * widget type, therefore fails when the holder is built.
 */
package app.radio.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsato.musicaromanticagratis.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shows either the category's first letter or a background image, as set by CategoryAdapter.
     */
    public final TextView nameWord;
    public final TextView categoryName;
    public final TextView stationsCount;
    public final CardView parentLayout;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.category_name);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.category_name)");
        this.categoryName = (TextView) view;
        view = itemView.findViewById(R.id.tv_name_word);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.tv_name_word)");
        this.nameWord = (TextView) view;
        view = itemView.findViewById(R.id.tv_stations);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.tv_stations)");
        this.stationsCount = (TextView) view;
        view = itemView.findViewById(R.id.parent_layout);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.parent_layout)");
        this.parentLayout = (CardView) view;
    }

}
