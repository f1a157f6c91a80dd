/*
 * Runs BackgroundTasks one at a time: tasks wait in a deque, and the task held in current runs on
 * a single-thread executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestQueue implements BackgroundTask.TaskListener {
    public BackgroundTask current;
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<BackgroundTask> pendingRequests;
    public final LinkedBlockingQueue workQueue;

    public RequestQueue() {
        this.pendingRequests = new ArrayDeque<>();
        this.current = null;
        this.workQueue = new LinkedBlockingQueue<>();
        // Core and maximum pool sizes are both 1, so tasks placed on workQueue run one after
        // another.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.workQueue);
    }

    public final void enqueue(BackgroundTask task) {
        task.listener = this;
        this.pendingRequests.add(task);
        // A task starts here only when none is current; otherwise it waits in pendingRequests.
        if(this.current == null) {
            this.startNext();
        }
    }

    public final void startNext() {
        // On an empty deque, poll returns null and leaves current null, so the next enqueue starts
        // work.
        this.current = this.pendingRequests.poll();
        BackgroundTask task = this.current;
        if(task != null) {
            task.executeOnExecutor(this.executor);
        }
    }
}
