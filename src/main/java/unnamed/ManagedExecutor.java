/*
 * Tracks queued tasks for a ManagedThreadPool that it owns. keyToRequests groups tasks under a
 * key, keyToTokens maps each task back to its key, and futures maps tasks to their Future. At
 * construction, the pool receives this instance, a rejection handler bound to it, and a worker
 * thread factory.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;

public class ManagedExecutor<T extends QueuedTask> {
	public final KeyedLists<Object, T> keyToRequests;
	public final HashMap<T, Object> keyToTokens;
	public final HashMap<T, Future<?>> futures;
	public final ManagedThreadPool executor;

	public ManagedExecutor(final BlockingQueue workQueue) {
		this.keyToRequests = new KeyedLists();
		this.keyToTokens = new HashMap();
		this.futures = new HashMap();
		this.executor = new ManagedThreadPool(this, workQueue);
		this.executor.setRejectedExecutionHandler(new RejectionHandler(this));
        this.executor.setThreadFactory(new WorkerThreadFactory());
	}

	/**
	 * Unwraps a WrappedTaskFuture through its reference, returns a QueuedTask unchanged, and
	 * returns null for any other runnable.
	 */
	public static QueuedTask unwrapTask(final Runnable task) {
		if (task instanceof WrappedTaskFuture) {
			return (QueuedTask) (Runnable) ((WrappedTaskFuture) task).taskRef.get();
		}
		if (task instanceof QueuedTask) {
			return (QueuedTask) task;
		}
		return null;
	}

	/**
	 * Removes the task from its key's list and drops the key once the list is empty, so
	 * keyToRequests keeps no empty lists. The reverse mapping is removed even when the task had no
	 * key, and futures is left as is. The nested synchronized block locks the same monitor again,
	 * which Java allows.
	 */
	public final void cancelAndRemove(final T task) {
		synchronized (this) {
			final Object token = this.keyToTokens.get(task);
			synchronized (this) {
				final KeyedLists<Object, T> keyToRequests = this.keyToRequests;
				if (token != null) {
					final List<T> value = keyToRequests.getList(token, false);
					if (value != null) {
						value.remove(task);
						if (value.size() == 0) {
							keyToRequests.map.remove(token);
						}
					}
				}
				this.keyToTokens.remove(task);
			}
		}
	}
}
