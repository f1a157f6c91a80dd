/*
 * Passes the given format string to ThreadedExecutor, with the other two constructor arguments
 * fixed to null and true; submit and execute are final and only delegate.
 */
package unnamed;

import java.util.concurrent.Future;

public class NamedExecutor extends ThreadedExecutor {

    public NamedExecutor(final String nameFormat) {
        super(nameFormat, null, true);
    }

    @Override
    public final Future<Void> submit(final Runnable runnable) {
        return super.submit(runnable);
    }

    @Override
    public final void execute(final Runnable command) {
        super.execute(command);
    }
}
