package unnamed

/** Callback that ignores its argument. */
internal object InstanceHolder : (Entry) -> Unit {
    /**
     * Does nothing, so it can serve wherever an Entry callback with no effect is required.
     */
    override fun invoke(it: Entry) {
    }
}
