/*
 * Contract for a sample stream: whether data is ready, surfacing a pending read error, reading a
 * format or sample into ExoPlayer holders, and skipping by time.
 */
package unnamed;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.io.IOException;

public interface MediaSampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    int readData(FormatHolder format, DecoderInputBuffer buffer, int flags);

    int skipData(long timeUs);
}
