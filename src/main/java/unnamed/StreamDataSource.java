/*
 * Opens a stream for the player with a blocking call on an OkHttp Call.Factory, then passes the
 * response body's bytes through read until close releases the response. open must succeed before
 * read is called, since read uses the stream that open sets; close nulls the response and stream
 * so a later open starts fresh. The transfer callbacks come in the order BaseDataSource expects:
 * initializing before the request, started once the body is ready, bytes on each read and ended on
 * close.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Reads a stream over the app's OkHttp client. */
public final class StreamDataSource extends BaseDataSource {

    /**
     * Gets every chunk the extractors read from the stream (RecordingExtractor), the ICY metadata
     * taken out, and copies it into an active recording.
     */
    public interface Listener {
        void onBytesRead(byte[] data, int offset, int size);
    }

    public final Call.Factory callFactory;
    public Uri uri;
    public Response response;
    public InputStream stream;

    public StreamDataSource(Call.Factory callFactory) {
        // true marks this as a network source for its transfer listeners.
        super(true);
        this.callFactory = callFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        Request.Builder request = new Request.Builder().url(uri.toString());
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0) {
            // A spec starting at byte 5000 asks for "bytes=5000-", the rest of the resource.
            request.header("Range", "bytes=" + dataSpec.position + "-");
        }
        response = callFactory.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            // Headers are read while the response is still set, for the exception thrown below.
            Map<String, List<String>> headers = getResponseHeaders();
            response.close();
            throw new HttpDataSource.InvalidResponseCodeException(code, response.message(), headers, dataSpec);
        }
        stream = response.body().byteStream();
        // A server that ignores the range sends the stream from its start.
        if (dataSpec.position != 0 && response.code() == 200) {
            long skipped = stream.skip(dataSpec.position);
            if (skipped != dataSpec.position) {
                throw new IOException("range not served");
            }
        }
        transferStarted(dataSpec);
        long length = response.body().contentLength();
        // A length set in the spec wins, and an unknown (negative) body length also returns the
        // spec's length; otherwise a 1000-byte body opened at position 0 gives 1000.
        return dataSpec.length != C.LENGTH_UNSET || length < 0 ? dataSpec.length : length - dataSpec.position;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length read returns 0 without touching the stream.
        if (length == 0) {
            return 0;
        }
        int read = stream.read(buffer, offset, length);
        // The stream's -1 becomes ExoPlayer's end-of-input result.
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.<String, List<String>>emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            stream = null;
            transferEnded();
        }
    }
}
