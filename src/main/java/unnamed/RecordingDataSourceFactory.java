package unnamed;

import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

/**
 * Makes the player's stream sources (OkHttp reads measured by the bandwidth meter) and, for a
 * progressive stream, its extractors, which hand the listener what they read.
 */
public final class RecordingDataSourceFactory implements DataSource.Factory, ProgressiveMediaExtractor.Factory {
    public final Call.Factory callFactory;
    public final TransferListener transferListener;
    public final StreamDataSource.Listener listener;

    public RecordingDataSourceFactory(Call.Factory callFactory, TransferListener transferListener, StreamDataSource.Listener listener) {
        this.callFactory = callFactory;
        this.transferListener = transferListener;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        StreamDataSource dataSource = new StreamDataSource(callFactory);
        dataSource.addTransferListener(transferListener);
        return dataSource;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        return new RecordingExtractor(listener);
    }
}
