package ads.debug;

/**
 * The runnable BackgroundTask hands to its executor: it records the thread it runs on in the task,
 * then runs the task.
 */
final class AsyncTaskRunnable implements Runnable {

    private final BackgroundTask task;

    AsyncTaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The thread is recorded before execute runs, so it is already set for the whole run of
        // the task.
        BackgroundTask.setThread(task, Thread.currentThread());
        task.execute();
    }
}
