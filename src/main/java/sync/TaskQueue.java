package sync;

/**
 * Where cache writes wait until they can be done.
 */
public interface TaskQueue {
}
