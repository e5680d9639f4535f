/*
 * Holds the views of a station row for StationAdapter, filled by StationBindRunnable: title,
 * category name, clickable content layout, thumbnail, like button and placeholder card. Each view
 * is found by id in the constructor, checked for null and cast to its widget type. A layout that
 * lacks an id, or uses another widget type, therefore fails as the holder is built. It looks up
 * the same ids as StationCardViewHolder, and binding writes to the public final fields directly.
 */
package app.radio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsato.musicaromanticagratis.R;
import com.like.LikeButton;

import kotlin.jvm.internal.Intrinsics;

public final class StationRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryName;
    public final TextView channelTitle;

    public final CardView placeholder;
    /**
     * StationBindRunnable attaches the RecentStationClickListener here.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView thumbnail;
    /**
     * Its liked state is set on each bind from the stored favorites, before the toggle listener is
     * attached.
     */
    public final LikeButton likeButton;

    public StationRowViewHolder(View view) {
        super(view);
        View stationName = view.findViewById(R.id.channel_title);
        Intrinsics.checkNotNullExpressionValue(stationName, "view.findViewById(R.id.channel_title)");
        this.channelTitle = (TextView) stationName;
        stationName = view.findViewById(R.id.category_name);
        Intrinsics.checkNotNullExpressionValue(stationName, "view.findViewById(R.id.category_name)");
        this.categoryName = (TextView) stationName;
        stationName = view.findViewById(R.id.cont_main_layout);
        Intrinsics.checkNotNullExpressionValue(stationName, "view.findViewById(R.id.cont_main_layout)");
        this.contentLayout = (ConstraintLayout) stationName;
        stationName = view.findViewById(R.id.cv_channel_thumbnail);
        Intrinsics.checkNotNullExpressionValue(stationName, "view.findViewById(R.id.cv_channel_thumbnail)");
        this.thumbnail = (ImageView) stationName;
        stationName = view.findViewById(R.id.like_button);
        Intrinsics.checkNotNullExpressionValue(stationName, "view.findViewById(R.id.like_button)");
        this.likeButton = (LikeButton) stationName;
        View p = view.findViewById(R.id.placeholder);
        Intrinsics.checkNotNullExpressionValue(p, "itemView.findViewById(R.id.placeholder)");
        this.placeholder = (CardView) p;
    }

}
