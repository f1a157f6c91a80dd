/*
 * Cancels a continuation: the exception built from getJobState() goes first to the context Job,
 * and straight to the continuation if it is inactive or refused.
 */
package unnamed

internal class CancellationHandler(private val job: CancellableContinuationImpl<*>) : CompletionHandlerBase() {

    override fun onCancellation(cause: Throwable?) {
        val state = getJobState()
        val exception = state.toCancellationException()

        if (!job.isActive || !(job.context as Job).tryCancel(exception)) {
            job.cancel(exception)
            job.completeResume()
        }
    }
}
