/*
 * Wraps a BackgroundTask as a Runnable so an executor can run it; run only calls the task's run.
 */
package runner;

import background.BackgroundTask;

/**
 * Runs a background task on the executor's thread.
 */
public final class TaskRunnable implements Runnable {
    public final BackgroundTask task;
    public final int mode;

    public TaskRunnable(BackgroundTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        task.run();
    }
}
