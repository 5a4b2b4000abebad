package callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs start-up tasks off the UI thread, one after another, on one background thread made once. */
public final class TaskDispatcher {
    public static ExecutorService executor;

    public static synchronized void prepare() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "TaskDispatcher");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public static synchronized void dispatch(Runnable task) {
        prepare();
        executor.execute(task);
    }
}
