package scheduling;

/**
 * Takes the cache writes that are to be tried again later.
 */
public interface TaskQueueCallback {
}
