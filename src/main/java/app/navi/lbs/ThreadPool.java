package app.navi.lbs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared worker threads of the navigation engine, made on first use.
 */
public final class ThreadPool {
    public static ExecutorService executor;

    /**
     * Synchronized so that two first callers cannot each build a pool; every later call returns
     * the same executor.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // A cached pool reuses idle threads and makes new ones as the work needs them, so it
            // has no fixed size.
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
