/*
 * Puts a cache write into the database's queue table with its key, address and attempt number.
 */
package scheduling;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cache.CacheEntry;
import persistence.StationDao;

/**
 * Queues cache writes in the database for a later attempt. A write is taken out of the queue while
 * it runs, so a newer write of the same key that was queued meanwhile stays unless force is set.
 */
public final class CacheWriter implements TaskQueueCallback {
    public final StationDao dao;

    public CacheWriter(StationDao dao) {
        this.dao = dao;
    }

    public void write(CacheEntry entry, int attempt, boolean force) {
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("url", entry.url);
        values.put("attempt", attempt);
        // Key is the queue's primary key, so an existing row for it is replaced only with force;
        // otherwise the old row stays. For example, with stations queued at attempt 2, a write at
        // attempt 4 leaves 2 in place unless force is set.
        dao.getDatabase().insertWithOnConflict("queue", null, values,
                force ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
    }
}
