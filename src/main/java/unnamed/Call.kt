package unnamed

import java.io.IOException

/**
 * A request that has been prepared for execution.
 */
interface Call : Cloneable {
    /**
     * Returns the request of this call.
     */
    fun request(): Request
    /**
     * Invokes the request and returns its response.
     *
     * @throws IOException if the request could not be executed.
     */
    @Throws(IOException::class) fun execute(): Response
    /**
     * Schedules the request; the result is reported to `responseCallback`.
     */
    fun enqueue(responseCallback: Callback)
    /**
     * Cancels the request.
     */
    fun cancel()
    /**
     * Returns true if this call has been executed.
     */
    fun isExecuted(): Boolean

    /**
     * Builds a Call for a request, so code that issues requests need not know which Call
     * implementation runs them.
     */
    interface Factory {
        fun newCall(request: Request): Call
    }
}
