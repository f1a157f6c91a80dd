/*
 * Wraps ExoPlayer's bundled extractor adapter so that it reads through this object rather than
 * straight from the player's reader. init keeps the player's DataReader in input and then hands
 * the adapter this object as its reader. Every read the extractors make therefore passes through
 * read(byte[], int, int), which gives each chunk read to the listener before returning it. The
 * other methods forward unchanged to the adapter. init must come before any read, because input is
 * set only there.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Extracts a progressive stream with ExoPlayer's bundled extractors and hands the listener each
 * chunk they read: the bytes the player decodes, which ExoPlayer reads with the ICY metadata
 * blocks already taken out.
 */
public final class RecordingExtractor implements ProgressiveMediaExtractor, DataReader {
    public final BundledExtractorsAdapter extractor = new BundledExtractorsAdapter(new DefaultExtractorsFactory());
    public final StreamDataSource.Listener listener;
    /**
     * The player's reader, set in init and null before it; read(byte[], int, int) pulls from it.
     */
    public DataReader input;

    public RecordingExtractor(StreamDataSource.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void init(DataReader dataReader, Uri uri, Map<String, List<String>> responseHeaders, long position,
            long length, ExtractorOutput output) throws IOException {
        input = dataReader;
        // Passing this instead of dataReader is what routes the extractors' reads through the
        // listener.
        extractor.init(this, uri, responseHeaders, position, length, output);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = input.read(buffer, offset, length);
        // Only positive counts carry bytes, so zero reads and end of input are returned without
        // calling the listener.
        if (read > 0) {
            listener.onBytesRead(buffer, offset, read);
        }
        return read;
    }

    @Override
    public int read(PositionHolder positionHolder) throws IOException {
        return extractor.read(positionHolder);
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public void disableSeekingOnMp3Streams() {
        extractor.disableSeekingOnMp3Streams();
    }

    @Override
    public long getCurrentInputPosition() {
        return extractor.getCurrentInputPosition();
    }

    @Override
    public void seek(long position, long seekTimeUs) {
        extractor.seek(position, seekTimeUs);
    }
}
