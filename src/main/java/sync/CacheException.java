/*
 * An unchecked failure of a cache write that is to be retried, with its cause kept.
 */
package sync;

/**
 * A cache write that can't be done now and is to be tried again later.
 */
public class CacheException extends RuntimeException {
    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
