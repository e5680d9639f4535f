/*
 * Opens the cache database, creates its cache and queue tables on first use, and runs database
 * work in transactions. Callers get the connection from getDatabase. runCritical wraps an action
 * so that it commits only when the action returns normally. beginTransaction hands a lock failure
 * to a callback instead of throwing it.
 */
package persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import callbacks.DbCallback;
import db.DbAction;
import sync.TaskQueue;

/**
 * The app's cache database: the cache table, and the queue of cache writes that wait for a later
 * attempt.
 */
public final class StationDao extends SQLiteOpenHelper implements TaskQueue {

    public StationDao(Context context) {
        super(context, "cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Key is the primary key of both tables, so each key has at most one cached content and at
        // most one queued write.
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, content TEXT NOT NULL)");
        db.execSQL("CREATE TABLE queue (key TEXT PRIMARY KEY, url TEXT NOT NULL, attempt INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // Opens or creates the database on the first call and returns the same writable connection
        // after that.
        return getWritableDatabase();
    }

    /**
     * Runs begin, which opens a transaction; when the database is locked by another connection,
     * hands the failure to onLocked.
     */
    public void beginTransaction(DbAction begin, DbCallback onLocked) {
        try {
            begin.run();
        } catch (SQLiteDatabaseLockedException e) {
            onLocked.apply(e);
        }
    }

    /**
     * Runs the action in a transaction of its own, committed when the action returns.
     */
    public void runCritical(DbAction action) {
        SQLiteDatabase database = getDatabase();
        beginTransaction(new DbAction(database, 7), new DbCallback(6));
        try {
            action.run();
            database.setTransactionSuccessful();
        } finally {
            // Runs even when the action throws; if setTransactionSuccessful was not reached, the
            // transaction is rolled back instead of committed.
            database.endTransaction();
        }
    }
}
