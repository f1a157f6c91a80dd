/*
 * Pairs a main-thread executor, which posts each runnable to a Handler on the main Looper, with a
 * background executor that wraps the supplied Executor; executeOnBackground forwards to that
 * wrapper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements TaskExecutor
{
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new Executor() {
        @Override
        public final void execute(final Runnable command) {
            mainHandler.post(command);
        }
    };

    public final ExecutorWrapper backgroundExecutor;

    public MainThreadExecutor(final Executor executor)
    {
        backgroundExecutor = new ExecutorWrapper(executor);
    }

    public final void executeOnBackground(final Runnable runnable)
    {
        backgroundExecutor.execute(runnable);
    }
}
