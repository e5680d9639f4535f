/*
 * One shared single-thread executor: tasks run one at a time, so a slow task delays every later
 * one.
 */
package background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread of start-up work, taken in submission order.
 */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
