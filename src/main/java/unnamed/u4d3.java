/*
 * Implements jv as a sink. The format and sample metadata callbacks do nothing, and both e7
 * methods hand the length on to data.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * A {@link jv} that reads input into a scratch buffer and discards it.
 */
public final class u4d3 implements jv {

    /**
     * One buffer is reused for every read, which caps a single read at 4096 bytes.
     */
    public final byte[] scratch = new byte[4096];

    @Override
    public final void ԫ(u80f format) {
        // Do nothing.
    }

    @Override
    public final int ԩ(u28b input, int length, boolean allowEndOfInput) {
        try {
            // readFromInput declares IOException, but this method does not. sneakyThrow rethrows
            // anything caught unchanged, without wrapping it.
            int bytesRead = readFromInput(input, length, allowEndOfInput);
            return bytesRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void Ϳ(e7 data, int length) {
        data.ޑ(length);
    }

    @Override
    public final void Ԩ(long timeUs, int flags, int size, int offset,
                               jv.u37f cryptoData) {
        // Do nothing.
    }

    @Override
    public final void Ԫ(e7 data, int length) {
        data.ޑ(length);
    }

    public final int readFromInput(u28b input, int length, boolean allowEndOfInput)
            throws IOException {
        // For example, a length of 10000 reads at most 4096 bytes, so the returned count may be
        // less than requested.
        int maxRead = Math.min(scratch.length, length);
        int bytesRead = input.read(scratch, 0, maxRead);
        // -1 means end of input. It is passed back only when allowEndOfInput is true, and
        // otherwise becomes an EOFException.
        if (bytesRead == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesRead;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
