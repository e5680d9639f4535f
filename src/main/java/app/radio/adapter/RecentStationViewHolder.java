/*
 * Holds the views of a recent-station item: a category label, a title, an icon, a like button, the
 * clickable item layout and a placeholder card. All six are found by id when the holder is built,
 * and each is checked for null and cast to its widget type. A layout lacking one of them therefore
 * fails at construction rather than at bind time. The fields are public and final, so an adapter
 * can set text, images and listeners on them directly.
 */
package app.radio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsato.musicaromanticagratis.R;
import com.like.LikeButton;

import kotlin.jvm.internal.Intrinsics;

public final class RecentStationViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryLabel;
    public final CardView placeholder;
    public final TextView title;
    public final RelativeLayout itemLayout;
    public final LikeButton likeButton;
    public final ImageView icon;

    public RecentStationViewHolder(View itemView) {
        super(itemView);
        // One variable is reused for five lookups; its name describes only the first.
        View tvName = itemView.findViewById(R.id.tv_category);
        Intrinsics.checkNotNullExpressionValue(tvName, "view.findViewById(R.id.tv_category)");
        this.categoryLabel = (TextView) tvName;
        tvName = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(tvName, "view.findViewById(R.id.title)");
        this.title = (TextView) tvName;
        tvName = itemView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(tvName, "view.findViewById(R.id.icon)");
        this.icon = (ImageView) tvName;
        tvName = itemView.findViewById(R.id.like_button);
        Intrinsics.checkNotNullExpressionValue(tvName, "view.findViewById(R.id.like_button)");
        this.likeButton = (LikeButton) tvName;
        tvName = itemView.findViewById(R.id.item_layout);
        Intrinsics.checkNotNullExpressionValue(tvName, "view.findViewById(R.id.item_layout)");
        this.itemLayout = (RelativeLayout) tvName;
        View p = itemView.findViewById(R.id.placeholder);
        Intrinsics.checkNotNullExpressionValue(p, "itemView.findViewById(R.id.placeholder)");
        this.placeholder = (CardView) p;
    }

}
