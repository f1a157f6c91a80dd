package unnamed;

import java.io.IOException;

/**
 * Sample source: check readiness, read or skip data, and surface load errors.
 */
public interface MediaSampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    int readData(FormatInput format, SampleBuffer buffer, int flags);

    int skipData(long timeUs);
}
