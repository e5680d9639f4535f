/*
 * Loads pictures from addresses on background threads and hands them to views on the main thread.
 * It also starts the share, rate and more-apps screens from the drawer. Loading and decoding run
 * on a shared pool, and only the finished bitmap crosses to the activity's UI thread. Any failure
 * leaves the view unchanged.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.jalsato.musicaromanticagratis.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their addresses, and the drawer's share, rate and more-apps actions.
 */
public final class ImageLoader {
    /**
     * A cached pool creates new threads as needed and reuses idle ones, so several pictures can
     * load at once.
     */
    private static final ExecutorService loader = Executors.newCachedThreadPool();

    /**
     * Shows the picture at url in an ImageView, or as the background of any other view. The view
     * keeps what it shows when the picture can't be loaded.
     */
    public static void loadImage(String url, View view, Activity activity) {
        loader.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it can't decode, which is handled below like
                // a failed download.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            // Views may only be changed on the main thread, so the bitmap is set there.
            activity.runOnUiThread(() -> {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                }
            });
        });
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the store page address followed by the package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.store_page_url) + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }

    /**
     * Opens the app's page in the store app, or on the store's website when no store app takes it.
     */
    public static void rateApp(Activity activity) {
        try {
            // The market scheme opens a store app; startActivity throws ActivityNotFoundException
            // when no app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_page_url) + activity.getPackageName())));
        }
    }

    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }
}
