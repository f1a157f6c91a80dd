/*
 * Schedules heartbeat work and builds heartbeat headers on a private single-thread executor. When
 * the context is not available, or there are no components to send for, both entry points return
 * an already-finished task instead.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HeartBeatController implements HeartBeatSource, HeartBeatInfoSource {

    public static final int INITIAL_STATE = 0;
    public final ValueProvider<HeartBeatClient> clientProvider;
    public final Context context;
    public final Executor executor;
    public final Set<HeartBeatComponent> components;
    public final ValueProvider<HeartBeatStorage> storageProvider;

    public HeartBeatController(Context context, String applicationId, Set<HeartBeatComponent> components, ValueProvider<HeartBeatStorage> storageProvider) {
        // The provider makes a new client each time it is asked, rather than one when the
        // controller is built.
        this.clientProvider = () -> new HeartBeatClient(context, applicationId);
        // Runs at most one thread with an unbounded queue, so tasks run one at a time in the order
        // they were sent. The thread ends after 30 seconds idle.
        this.executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), HeartBeatThreads.FACTORY);
        this.components = components;
        this.storageProvider = storageProvider;
        this.context = context;
    }

    @Override
    public final Task<String> getHeartBeatsHeader() {
        if (!ContextState.isAvailable(this.context)) {
            // With no usable context the header is the empty string, not a failed task.
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartBeatHeaderTask(this));
    }

    public final Task<Void> sendHeartBeats() {
        // With no registered components there is nothing to send, so the task finishes at once
        // with null.
        if (this.components.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!ContextState.isAvailable(this.context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.executor, new HeartBeatTask(this, 1));
    }
}
