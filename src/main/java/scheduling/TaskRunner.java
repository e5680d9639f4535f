/*
 * Fetches an entry's address and stores the text in the cache table under the entry's key. A
 * failed fetch becomes a CacheException carrying the attempt and the address, and then nothing is
 * written to the cache.
 */
package scheduling;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cache.CacheEntry;
import persistence.DaoSession;
import persistence.StationDao;
import sync.CacheException;
import sync.TaskQueue;

/**
 * Runs cache writes: fetches an entry's content and keeps it in the cache table.
 */
public final class TaskRunner {
    public final Context context;
    public final DaoSession daoSession;
    public final TaskQueue taskQueue;
    public final TaskQueueCallback callback;

    public TaskRunner(Context context, DaoSession daoSession, TaskQueue taskQueue, TaskQueueCallback callback) {
        this.context = context;
        this.daoSession = daoSession;
        this.taskQueue = taskQueue;
        this.callback = callback;
    }

    /**
     * Writes the entry now. Content that can't be fetched throws CacheException, so the write is
     * queued for the next attempt.
     */
    public void execute(CacheEntry entry, int attempt) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (InputStream in = new URL(entry.url).openStream()) {
            byte[] buffer = new byte[8192];
            // Reads up to 8192 bytes at a time until read returns -1, so the whole content is held
            // in memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Failures to open and to read both end up here, including a missing file behind a
            // file address; the message starts, for example, with Attempt 3 can't fetch followed
            // by the address.
            throw new CacheException("Attempt " + attempt + " can't fetch " + entry.url, e);
        }
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        // The bytes are decoded as UTF-8 and stored with replace, so a newer fetch of the same key
        // overwrites the cached content. The cast that follows requires the task queue to be a
        // StationDao.
        values.put("content", new String(content.toByteArray(), StandardCharsets.UTF_8));
        ((StationDao) taskQueue).getDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
