/*
 * Adapts a given Thread to ThreadBase by exposing it as thread.
 */
package unnamed

class ThreadWrapper(override val thread: Thread) : ThreadBase()
