package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel

/**
 * A sink that keeps a buffer internally.
 */
interface BufferedSink : Sink, WritableByteChannel {
    /** Returns this sink's internal buffer.  */
    fun buffer(): Buffer

    /**
     * Writes byteCount bytes from source, starting at offset. Because this interface is also a
     * WritableByteChannel, NIO code can write here too.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    /** Writes all bytes of `source` to this sink.  */
    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    /** Writes a byte to this sink.  */
    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    /** Encodes `string` in UTF-8 and writes it to this sink.  */
    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    /** Writes a [ByteString] to this sink.  */
    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedSink

    /** Writes `source` to this sink.  */
    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    /** Writes complete segments to this sink's underlying [Sink].  */
    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    /** Writes all buffered data to the underlying sink.  */
    @Throws(IOException::class)
    override fun flush()

    /** Writes an int to this sink.  */
    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink

    /** Writes a short to this sink.  */
    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink

    /**
     * Encodes `v` as a signed decimal number and writes it to this sink.
     */
    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedSink

    /**
     * Encodes `v` as an unsigned hexadecimal number and writes it to
     * this sink.
     */
    @Throws(IOException::class)
    fun writeHexadecimalUnsignedLong(v: Long): BufferedSink
}
