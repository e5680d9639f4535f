/*
 * Runs one of two jobs, chosen by mode. In mode 0 it binds a favorite station card: it reads the
 * station from slot 0 of an array, fills the title, thumbnail and category name, and wires a
 * RecentClickListener and a FavoriteLikeListener. If that slot is empty, it reports the position
 * as removed instead. In any other mode it first runs a DbAction through the task runner's queue.
 * It then writes the cache entry locally when no connection is active, or hands the entry to the
 * task runner. The holder Runnable runs in a finally block, after the write whatever its outcome.
 */
package app.radio.adapter;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.like.LikeButton;

import java.util.ArrayList;

import cache.CacheEntry;
import callbacks.DbCallback;
import db.DbAction;
import utils.ImageLoader;
import model.Station;
import persistence.DaoSession;
import persistence.StationDao;
import prefs.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;
import scheduling.CacheWriter;
import scheduling.TaskQueueCallback;
import scheduling.TaskRunner;
import sync.CacheException;
import sync.TaskQueue;

// Mode 0 binds a station card; any other mode runs a queued cache write.
public final class StationLoadRunnable implements Runnable {
    public final int mode;
    public final int position;
    public final Object holder;
    public final Object station;
    public final Object owner;

    /**
     * The meaning of each field depends on mode. In mode 0, station is a one-element Station
     * array, owner is the FavoriteStationAdapter and holder is a StationCardViewHolder. In any other
     * mode, station is a TaskRunner, owner is a CacheEntry and holder is a Runnable that runs
     * last.
     */
    public StationLoadRunnable(Object modelStation, Object obj, int position, Object viewHolder, int mode) {
        this.mode = mode;
        this.station = modelStation;
        this.owner = obj;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        int n = mode;
        // In the cache mode, position goes to execute unchanged, but the local writes use position
        // + 1.
        int n3 = position;
        switch (n) {
            case 0: {
                // In this mode the three Object fields must hold the types cast here, or the casts
                // throw ClassCastException.
                Station[] modelStation = (Station[]) station;
                FavoriteStationAdapter favoriteAdapter = (FavoriteStationAdapter) owner;
                StationCardViewHolder viewHolder2 = (StationCardViewHolder) holder;
                Intrinsics.checkNotNullParameter(modelStation, "$modelStation");
                Intrinsics.checkNotNullParameter(favoriteAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder2, "$holder");
                Station first = modelStation[0];
                // An empty slot sends the position to the adapter and skips binding. Nothing
                // below may run with a null station.
                if (first == null) {
                    favoriteAdapter.notifyItemRemoved(n3);
                    favoriteAdapter.notifyDataSetChanged();
                    break;
                }
                String name = first.getName();
                viewHolder2.channelTitle.setText(name);
                Station current = modelStation[0];
                Intrinsics.checkNotNull(current);
                String thumbnailUrl = current.getThumbnail_url();
                // The thumbnail URL must be non-null, or this throws before the image is
                // requested.
                Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "name");
                Activity activity = favoriteAdapter.activity;
                ImageLoader.loadImage(thumbnailUrl, viewHolder2.thumbnail, activity);
                current = modelStation[0];
                Intrinsics.checkNotNull(current);
                String categoryName = current.getCategory().getCategory_name();
                viewHolder2.categoryName.setText(categoryName);
                Station clicked = modelStation[0];
                // Mode 0 makes the click listener treat the adapter as a FavoriteStationAdapter.
                RecentClickListener clickListener = new RecentClickListener(clicked, favoriteAdapter, 0);
                viewHolder2.contentLayout.setOnClickListener(clickListener);
                ArrayList favorites = PreferencesHelper.getList("favorite_radio_stations");
                current = modelStation[0];
                Intrinsics.checkNotNull(current);
                // Liked when the id's string form is stored, e.g. id 7 matches "7".
                boolean liked = favorites.contains(String.valueOf(current.getId()));
                LikeButton likeButton = viewHolder2.likeButton;
                likeButton.setLiked(liked);
                // The listener keeps n3, the bound position, and reports it when the favorite is
                // toggled.
                likeButton.setOnLikeListener(new FavoriteLikeListener(clicked, favoriteAdapter, n3));
                break;
            }
            default: {
                TaskRunner taskRunner = (TaskRunner) station;
                CacheEntry cacheEntry = (CacheEntry) owner;
                Runnable runnable = (Runnable) holder;
                // The callback is cast to CacheWriter at each write, so in this mode the task
                // runner must supply one.
                TaskQueueCallback taskQueueCallback = taskRunner.callback;
                TaskQueue taskQueue = taskRunner.taskQueue;
                try {
                    DaoSession daoSession = taskRunner.daoSession;
                    ((StationDao) taskQueue).runCritical(new DbAction(daoSession, 2));
                    // getActiveNetworkInfo returns null when no network is active; both null and
                    // not-connected take the local write path.
                    NetworkInfo networkInfo = ((ConnectivityManager) taskRunner.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (!(networkInfo != null && networkInfo.isConnected())) {
                        StationDao stationDao = (StationDao) taskQueue;
                        SQLiteDatabase database = stationDao.getDatabase();
                        stationDao.beginTransaction(new DbAction(database, 7), new DbCallback(6));
                        // The local path writes position + 1, e.g. position 3 is written as 4.
                        int n2 = n3 + 1;
                        // setTransactionSuccessful is reached only if write returns normally,
                        // while endTransaction in the finally block runs on every path out of the
                        // write.
                        try {
                            ((CacheWriter) taskQueueCallback).write(cacheEntry, n2, false);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else {
                        // With a connection, the entry and the unchanged position go to the task
                        // runner instead.
                        taskRunner.execute(cacheEntry, n3);
                    }
                }
                catch (CacheException cacheException) {
                    ((CacheWriter) taskQueueCallback).write(cacheEntry, n3 + 1, false);
                }
                finally {
                    // Runs last on every path, including after a CacheException has been handled
                    // by a local write.
                    runnable.run();
                }
            }
        }
    }
}
