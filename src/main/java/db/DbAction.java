/*
 * Runs one database step chosen by mode. 7 casts target to SQLiteDatabase and begins a
 * transaction; any other mode casts it to DaoSession and cleans it up, so target's type must match
 * the mode.
 */
package db;

import android.database.sqlite.SQLiteDatabase;

import persistence.DaoSession;

/**
 * A step on the cache database: 2 cleans up the DaoSession, 7 begins a transaction on the
 * SQLiteDatabase.
 */
public final class DbAction implements Runnable {
    public final Object target;
    public final int mode;

    public DbAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 7) {
            ((SQLiteDatabase) target).beginTransaction();
        } else {
            ((DaoSession) target).cleanUp();
        }
    }
}
