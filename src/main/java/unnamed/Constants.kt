package unnamed

internal object Constants {

    /**
     * Initialized before the init block runs, since property initializers follow declaration
     * order.
     */
    val defaultConfig = CoroutineDispatchers.instance
    val defaultSettings: BackgroundDispatcher

    init {
        // AppScope is loaded before defaultSettings is assigned
        AppScope.instance
        defaultSettings = BackgroundDispatcher.instance
    }

}
