/*
 * Picks the URL by mode, 0 the website string and any other mode the terms string. It hands the
 * URL to whichever app handles ACTION_VIEW for it.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsato.musicaromanticagratis.R;
import com.jalsato.musicaromanticagratis.activities.AboutUsActivity;

/**
 * Opens a page of the About screen in the browser: 0 the website, 1 the terms.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    public final int mode;

    public LinkClickListener(AboutUsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The URLs come from string resources, so they can differ per locale.
        String url = activity.getString(mode == 0 ? R.string.website_url : R.string.terms_url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
