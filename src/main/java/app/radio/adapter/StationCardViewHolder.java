/*
 * Holds the views of a station card that StationLoadRunnable fills for a FavoriteStationAdapter:
 * title, category name, clickable content layout, thumbnail, like button and placeholder card.
 * Each view is found by id once, in the constructor, checked for null and cast to its widget type.
 * A layout missing an id, or using another widget type, therefore fails when the holder is made.
 * Binding code then writes to these public final fields directly.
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

public final class StationCardViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryName;
    public final TextView channelTitle;
    /**
     * Receives the click listener that records the station as recent and selects it.
     */
    public final ConstraintLayout contentLayout;
    public final LikeButton likeButton;

    public final CardView placeholder;
    public final ImageView thumbnail;

    public StationCardViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.channel_title);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.channel_title)");
        this.channelTitle = (TextView) view;
        view = itemView.findViewById(R.id.category_name);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.category_name)");
        this.categoryName = (TextView) view;
        view = itemView.findViewById(R.id.cont_main_layout);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.cont_main_layout)");
        this.contentLayout = (ConstraintLayout) view;
        view = itemView.findViewById(R.id.cv_channel_thumbnail);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.cv_channel_thumbnail)");
        this.thumbnail = (ImageView) view;
        view = itemView.findViewById(R.id.like_button);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.like_button)");
        this.likeButton = (LikeButton) view;
        View p = itemView.findViewById(R.id.placeholder);
        Intrinsics.checkNotNullExpressionValue(p, "itemView.findViewById(R.id.placeholder)");
        this.placeholder = (CardView) p;
    }

}
