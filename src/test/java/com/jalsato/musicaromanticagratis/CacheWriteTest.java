/*
 * Runs a cache write through StationLoadRunnable against the real cache database, then checks the
 * cache and queue tables. Each test starts from attempt 3, with a row already over the attempt
 * limit in the queue. In every case the expected queue contents show that old row gone. A
 * successful write must fill the cache and leave the queue empty. With no network or a failed
 * fetch, the cache must stay empty and the write must be queued at attempt 4. The completion
 * callback must run either way.
 */
package com.jalsato.musicaromanticagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.radio.adapter.StationLoadRunnable;
import cache.CacheEntry;
import persistence.DaoSession;
import persistence.StationDao;
import scheduling.CacheWriter;
import scheduling.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheWriteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private StationDao dao;
    private TaskRunner runner;
    private boolean completed;

    @Before
    public void setUp() {
        dao = new StationDao(context);
        // The dao serves as both the database and the task queue, since TaskRunner casts its queue
        // to StationDao.
        runner = new TaskRunner(context, new DaoSession(dao), dao, new CacheWriter(dao));
        // A write that has run out of attempts, for the clean-up.
        dao.getDatabase().execSQL("INSERT INTO queue (key, url, attempt) VALUES ('old', 'file:/old', 11)");
    }

    private void run(String url) {
        // Attempt 3 is passed in; the queued row is expected at 4, one higher.
        new StationLoadRunnable(runner, new CacheEntry("stations", url), 3, (Runnable) () -> completed = true, 1).run();
    }

    /**
     * Joins the first two columns of each row as text, so one cache row gives stations list; and
     * no rows give an empty string.
     */
    private String rows(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = dao.getDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getString(0)).append(' ').append(cursor.getString(1)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void onlineWriteGoesToTheCache() throws Exception {
        File content = folder.newFile();
        Files.write(content.toPath(), "list".getBytes());
        // The content comes from a file address, read through the same URL stream as a download.
        run(content.toURI().toString());
        assertEquals("stations list;", rows("SELECT key, content FROM cache"));
        // The empty queue also shows that the old row at attempt 11 was removed, since it is above
        // the limit of 10.
        assertEquals("", rows("SELECT key, attempt FROM queue"));
        assertTrue(completed);
    }

    @Test
    public void offlineWriteIsQueuedForTheNextAttempt() {
        // With no active network, the write must be queued without reaching the cache.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        run("file:/list");
        assertEquals("", rows("SELECT key, content FROM cache"));
        assertEquals("stations 4;", rows("SELECT key, attempt FROM queue"));
        assertTrue(completed);
    }

    @Test
    public void failedWriteIsQueuedForTheNextAttempt() {
        // The file doesn't exist, so opening it fails and the write is queued.
        run(new File(folder.getRoot(), "missing").toURI().toString());
        assertEquals("", rows("SELECT key, content FROM cache"));
        assertEquals("stations 4;", rows("SELECT key, attempt FROM queue"));
        assertTrue(completed);
    }
}
