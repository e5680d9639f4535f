/*
 * Immutable pair of cache key and source url, both fixed at construction.
 */
package cache;

/**
 * A cache write: the content at url, to be kept under key.
 */
public final class CacheEntry {
    public final String key;
    public final String url;

    public CacheEntry(String key, String url) {
        this.key = key;
        this.url = url;
    }
}
