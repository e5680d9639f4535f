/*
 * apply always throws, wrapping the given error as the cause of a CacheException; it never returns
 * normally.
 */
package callbacks;

import sync.CacheException;

/**
 * Turns a database that can't be locked into a CacheException, so the write is tried later.
 */
public final class DbCallback {
    public final int mode;

    public DbCallback(int mode) {
        this.mode = mode;
    }

    public void apply(Throwable error) {
        throw new CacheException("The cache database is locked", error);
    }
}
