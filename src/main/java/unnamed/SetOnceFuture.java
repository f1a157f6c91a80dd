/*
 * Value holder that accepts only its first set call. The latch records completion, and any
 * callbacks are run on the main thread.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SetOnceFuture<T> {
  public final CountDownLatch latch = new CountDownLatch(1);
  public Collection<ResultCallback<T>> callbacks;
  public T value;

  public synchronized void set(T value) {
    while (true) {
      try {
        // A zero-timeout await returns true once the latch is open, so any later set is ignored.
        // An interrupt simply retries the check.
        if (latch.await(0, TimeUnit.MILLISECONDS)) {
          return;
        }
        break;
      } catch (InterruptedException e) {
        // Retry the check.
      }
    }
    this.value = value;
    latch.countDown();

    if (callbacks != null) {
      // Callbacks run once on the main thread and are then cleared.
      MainThreadExecutor2.execute(new Runnable() {
        @Override
        public void run() {
          for (ResultCallback<T> callback : callbacks) {
            callback.onResult();
          }
          callbacks = null;
        }
      });
    }
  }
}
