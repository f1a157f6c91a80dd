/*
 * Wraps a cancellation callback so only the first onCancellation call runs it, even when calls
 * race, by atomically flipping a volatile int flag.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class InvokeOnceHandler(private val handler: (Throwable?) -> Unit) : CompletionHandlerBase() {

    /**
     * AtomicIntegerFieldUpdater requires a volatile int field; 0 means not yet invoked.
     */
    @Volatile
    private var _invoked = 0

    override fun onCancellation(cause: Throwable?) {
        // Only the caller that moves 0 to 1 runs the handler.
        if (invokedUpdater.compareAndSet(this, 0, 1))
            handler.invoke(cause)
    }

    companion object {
        // Lets the handler run at most once
        private val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnceHandler::class.java,
            InvokeOnceHandler::_invoked.name
        )
    }
}
