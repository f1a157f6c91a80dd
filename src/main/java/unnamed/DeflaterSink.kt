package unnamed

import java.io.IOException
import java.util.zip.Deflater

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

internal class DeflaterSink internal constructor(private val sink: BufferedSink,
        /**
         * The deflater used to compress this sink.
         */
        val deflater: Deflater) : Sink {
    private var closed: Boolean = false

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        Util.checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!
            // Feeds at most one segment at a time so the segment's own array can be handed to the
            // deflater.
            val toDeflate = Math.min(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            deflate(false) // Emit deflated data to the underlying sink.
            // The input is marked consumed only after deflate() returns. It returns only once the
            // deflater needs input, so these bytes have all been taken in.
            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            remaining -= toDeflate.toLong()
        }
    }

    @Throws(IOException::class)
    @IgnoreJRERequirement
    private fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer()
        while (true) {
            // writableSegment(1) leaves at least one free byte, so the room passed as 8192 -
            // s.limit is never zero.
            val s = buffer.writableSegment(1)

            val deflated: Int
            if (syncFlush) {
                // Do a Z_SYNC_FLUSH, which flushes to a byte boundary.
                deflated = deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
            } else {
                deflated = deflater.deflate(s.data, s.limit, 8192 - s.limit)
            }

            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                // Pushes full segments downstream so compressed output does not pile up in the
                // buffer.
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        // Sync flush compresses all pending input before flushing the underlying sink.
        deflate(true)
        sink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        // A repeated close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we'll still need
        // to close the deflater and the wrapped stream.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            // Only the first failure is kept and rethrown; later ones are dropped.
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even when a step failed, so a second close never retries ending the deflater or
        // closing the sink.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
