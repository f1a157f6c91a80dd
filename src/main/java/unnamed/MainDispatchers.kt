/*
 * Chooses the Delay exposed as mainDispatcher. It uses Dispatchers.Main only when the system
 * property is true and Main implements Delay; otherwise it uses DefaultDelay.
 */
package unnamed

internal object MainDispatchers {
    private const val DISPATCHERS_KEY = "kotlinx.coroutines.main.delay"
    val mainDispatcher = loadMainDelay()

    private fun loadMainDelay(): Delay {
        if (!SystemProps.getBoolean(DISPATCHERS_KEY, false)) {
            return DefaultDelay
        }
        val main = Dispatchers.Main
        // Resolves the immediate dispatcher; the result is not used.
        main.immediate
        return if (main !is Delay) DefaultDelay else main
    }
}
