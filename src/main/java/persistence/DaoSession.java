/*
 * Removes from the cache database's queue the writes that have used up their attempts.
 */
package persistence;

/**
 * Housekeeping of the cache database.
 */
public final class DaoSession {
    /** Queued writes past this attempt are given up. */
    public static final int MAX_ATTEMPTS = 10;

    public final StationDao dao;

    public DaoSession(StationDao dao) {
        this.dao = dao;
    }

    public void cleanUp() {
        // Deletes queued writes whose attempt is above MAX_ATTEMPTS, so a row at 11 goes and one
        // at 10 stays.
        dao.getDatabase().delete("queue", "attempt > ?", new String[] {String.valueOf(MAX_ATTEMPTS)});
    }
}
