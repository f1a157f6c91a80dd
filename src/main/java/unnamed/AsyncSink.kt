/*
 * Wraps another sink so that each write, flush and close runs under an async timeout. Large writes
 * are split into chunks, and each chunk is timed separately. Every guarded call brackets the
 * delegate call with enter and exit. An IOException is rethrown as a timeout exception if exit
 * reports that the timeout fired. A call that succeeded but was caught by the timeout also fails
 * with a timeout exception.
 */
package unnamed

import java.io.IOException

/** A sink that writes to `sink` and applies `asyncTimeout` to each operation.  */
internal class AsyncSink constructor(private val asyncTimeout: AsyncTimeout,
                                     private val sink: Sink) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        var byteCount = byteCount
        Util.checkOffsetAndCount(source.size, 0, byteCount)

        while (byteCount > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s = source.head!!
            // Adds whole segments until about 64 KiB (0x10000) is reached or byteCount is covered,
            // so a chunk ends only on a segment boundary or at byteCount. For example, with
            // 8192-byte segments and byteCount 100000, the loop stops after eight segments at
            // 65536 bytes. The next pass then writes the remaining 34464 bytes.
            while (toWrite < 0x10000) {
                val segmentSize = (s.limit - s.pos).toLong()
                toWrite += segmentSize
                if (toWrite >= byteCount) {
                    toWrite = byteCount
                    break
                }
                s = s.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            asyncTimeout.enter()
            try {
                sink.write(source, toWrite)
                byteCount -= toWrite
                // This is set only after the delegate returns normally. The finally block
                // therefore raises a timeout exception only on success, when no other exception is
                // already propagating.
                throwOnTimeout = true
            } catch (e: IOException) {
                throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
            } finally {
                val exitThrowsTimeout = asyncTimeout.exit()
                if (throwOnTimeout && exitThrowsTimeout) throw asyncTimeout.newTimeoutException(null)
            }
        }
    }

    /**
     * Guarded by the same timeout in the same way as write, but as a single call.
     */
    override fun flush() {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            sink.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
        } finally {
            val exitThrowsTimeout = asyncTimeout.exit()
            if (throwOnTimeout && exitThrowsTimeout) throw asyncTimeout.newTimeoutException(null)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            sink.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
        } finally {
            val exitThrowsTimeout = asyncTimeout.exit()
            if (throwOnTimeout && exitThrowsTimeout) throw asyncTimeout.newTimeoutException(null)
        }
    }

    override fun timeout(): Timeout {
        return asyncTimeout
    }

    override fun toString(): String {
        return "AsyncTimeout.sink($sink)"
    }
}
