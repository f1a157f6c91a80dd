/*
 * Plays radio streams through a player whose HTTP loads all go through one OkHttp client, and can
 * copy the received bytes into a file while playing. playUrl resolves .pls and .m3u playlists on a
 * network executor and calls itself again with the first entry. Other URLs get an HLS or
 * progressive source over a factory that has this controller as its listener. Player events and
 * recording steps are posted as numbered messages to the Handler given to setEventHandler, which
 * must be set before playback or recording starts. The recorder field links startRecording,
 * onBytesRead and stopRecording, and urlRequest ties each playlist result to the request that
 * asked for it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.player.RadioPlayService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * One object is the OkHttp event listener, every player listener kind and the recording source, so
 * all stream events arrive here; many of the callbacks below are empty.
 */
public final class RadioPlayerController extends EventListener
        implements VideoListener, AudioListener, TextOutput, MetadataOutput, DeviceListener,
        Player.EventListener, StreamDataSource.Listener, RecordingSource
{

    /**
     * Weak, so the controller does not keep the service alive; startRecording checks get() for
     * null before using it.
     */
    public final WeakReference<RadioPlayService> serviceRef;

    public final SimpleExoPlayer exoPlayer;
    public OkHttpClient httpClient;
    /**
     * Non-null exactly while a recording runs: startRecording sets a StreamRecorder.Session and
     * stopRecording clears it; isRecording and onBytesRead read it.
     */
    public Recorder recorder;
    public EqualizerHelper equalizerHelper;
    /**
     * Target of every message this class posts, with no null check, so setEventHandler must run
     * before the player reports events or recording starts.
     */
    public Handler handler;

    /**
     * Title of the current stream taken from ICY metadata, or null; it changes only through
     * setStreamInfo, so message 11 marks real changes.
     */
    public StreamInfo streamInfo;
    /**
     * Counts the streams asked for: a playlist that arrives after a newer request or a release is
     * dropped.
     */
    public int urlRequest;
    /**
     * Makes the first-ready analytics events fire once per playUrl call; playUrl resets it and
     * STATE_READY sets it.
     */
    public boolean statsSent;

    public RadioPlayerController(RadioPlayService service)
    {
        StringDecoder.decode(-5768633716316L);
        serviceRef = new WeakReference<>(service);
        // The service parameter still holds the service strongly here, so get() cannot be null
        // while the player is built.
        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(serviceRef.get());
        exoPlayer = playerBuilder.build();
        // content type music, usage media
        AudioAttributes audioAttributes =
                new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        // audio focus is not handled by the player
        exoPlayer.setAudioAttributes(audioAttributes, false);
        // The same object is registered for every listener kind, so every player callback of these
        // kinds lands on this controller.
        exoPlayer.addAudioListener(this);
        exoPlayer.addVideoListener(this);
        exoPlayer.addTextOutput(this);
        exoPlayer.addMetadataOutput(this);
        exoPlayer.addDeviceListener(this);
        exoPlayer.addListener(this);
        // This client serves every media source playUrl builds, through
        // RecordingDataSourceFactory.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        // A stream that stalls without data for 20 seconds fails its read and goes to the load
        // error policy.
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        // No EventListener method is overridden in this class, so OkHttp's call events reach the
        // empty defaults.
        clientBuilder.eventListener(this);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.followRedirects(true);
        clientBuilder.followSslRedirects(true);
        // Adds two fixed headers only to requests whose URL contains a given marker; every other
        // request passes unchanged.
        clientBuilder.addInterceptor(new Interceptor()
        {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException
            {
                RealInterceptorChain realChain = (RealInterceptorChain) chain;
                Request request = realChain.request();
                Request.Builder requestBuilder = request.newBuilder();
                if (request.url().toString().contains(StringDecoder.decode(-5017014439516L)))
                {
                    requestBuilder.addHeader(StringDecoder.decode(-5081438948956L), StringDecoder.decode(-5128683589212L));
                    requestBuilder.addHeader(StringDecoder.decode(-5622604828252L), StringDecoder.decode(-5656964566620L));
                }
                // proceed sends the rebuilt request on down the chain and returns its response to
                // the caller.
                return realChain.proceed(requestBuilder.build());
            }
        });

        httpClient = clientBuilder.build();
        // The controller keeps the shared equalizer helper, which playUrl uses to apply the saved
        // preset.
        equalizerHelper = EqualizerHelper.INSTANCE;
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error)
    {
        StringDecoder.decode(-6086461296220L);
        error.getMessage();
        // Every playback error goes to the service's retry (message 5), which reports it once it
        // gives up.
        Message message = handler.obtainMessage(5);
        handler.sendMessage(message);
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
    {
    }

    @Override
    public final void onMetadata(Metadata metadata)
    {
        int n = metadata.length();
        if (n > 0)
        {
            for (int i = 0; i < n; i++)
            {
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof IcyInfo)
                {
                    IcyInfo icyEntry = (IcyInfo) entry;
                    StringDecoder.decode(-7593994817116L);
                    icyEntry.toString();
                    // Example: an ICY entry titled "A" sets StreamInfo("A"); a later "A" posts
                    // nothing, because setStreamInfo compares titles; a null title clears it.
                    String streamTitle = icyEntry.title;
                    if (streamTitle != null)
                    {
                        setStreamInfo(new StreamInfo(streamTitle));
                    }
                    else
                    {
                        setStreamInfo(null);
                    }
                }
                else if (entry instanceof IcyHeaders)
                {
                    IcyHeaders icyHeaders = (IcyHeaders) entry;
                    StringDecoder.decode(-7636944490076L);
                    icyHeaders.toString();
                    StringDecoder.decode(-7366361550428L);
                }
                else if (entry instanceof Id3Frame)
                {
                    Id3Frame id3Frame = (Id3Frame) entry;
                    StringDecoder.decode(-7692779064924L);
                    id3Frame.toString();
                }
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying)
    {
        StringDecoder.decode(-5996266983004L);
        // Message 8 is also posted on READY and on loading changes, so all three kinds of change
        // reach the handler the same way.
        Message message = handler.obtainMessage(8);
        handler.sendMessage(message);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
    {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState)
    {
        StringDecoder.decode(-6155180772956L);
        switch (playbackState)
        {
            case Player.STATE_IDLE:
            {
                StringDecoder.decode(-6159475740252L);
                break;
            }
            case Player.STATE_BUFFERING:
            {
                StringDecoder.decode(-6206720380508L);
                break;
            }
            case Player.STATE_READY:
            {
                StringDecoder.decode(-6275439857244L);
                Message message = handler.obtainMessage(8);
                handler.sendMessage(message);
                // Buffering can return to READY many times on one stream, and this flag keeps the
                // events to the first time.
                if (!statsSent)
                {
                    Analytics.trackEvent(StringDecoder.decode(-6326979464796L));
                    EventLogger.logEvent(StringDecoder.decode(-6378519072348L));
                    statsSent = true;
                }
                break;
            }
            case Player.STATE_ENDED:
            {
                StringDecoder.decode(-6430058679900L);

                // The wake lock is taken with a 30 000 ms timeout while the end of the stream is
                // handled.
                serviceRef.get().wakeLock.acquire(30000L);

                // Both go into the handler's queue in this order, so message 4 is handled before
                // message 3.
                handler.sendEmptyMessage(4);

                handler.sendEmptyMessage(3);
                break;
            }
        }
        StringDecoder.decode(-6481598287452L);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode)
    {

    }

    @Override
    public final void onStreamPaused()
    {
    }

    @Override
    public final void onStaticMetadataChanged(List metadataList)
    {
    }

    @Override
    public final void onCues(List cues)
    {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize)
    {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason)
    {

    }

    @Override
    public final void onStreamStarted()
    {
    }

    @Override
    public final void onStreamStopped()
    {
        StringDecoder.decode(-6945454755420L);
    }

    @Override
    public final void onRenderedFirstFrame()
    {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo)
    {

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
    }

    @Override
    public final void onSeekProcessed()
    {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes)
    {
    }

    @Override
    public final void onEvents(Player player, Player.Events events)
    {
        StringDecoder.decode(-7185972923996L);
        player.getPlaybackState();
    }

    @Override
    public final void onStreamResumed()
    {
    }

    @Override
    public final void onStreamBuffering()
    {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
    {
        StringDecoder.decode(-7057123905116L);
        playbackParameters.toString();
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands)
    {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason)
    {
    }

    public final boolean isStreamLoaded()
    {
        // True while a stream is loaded, buffering or ready: it can be resumed and sought.
        // Idle (before a prepare, after a stop or an error) and ended streams are not.
        return exoPlayer.getPlaybackState() == Player.STATE_BUFFERING || exoPlayer.getPlaybackState() == Player.STATE_READY;
    }

    public final boolean isRecording()
    {
        return recorder != null;
    }

    public final boolean isPlaying()
    {
        // Stricter than isStreamLoaded: buffering, a pause with playWhenReady false, or any
        // playback suppression makes it false.
        return exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady() &&
                exoPlayer.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    public final void setEventHandler(Handler handler)
    {
        // Every message this class posts from now on goes to this handler.
        this.handler = handler;
    }

    /**
     * Stops and unloads the current stream, ending its recording; the player can load the next.
     */
    public final void releasePlayer()
    {
        stopRecording();
        // Raising urlRequest makes a playlist still being parsed for the old stream drop its
        // result when it arrives.
        urlRequest++;
        exoPlayer.stop();
        // Removing the media items means nothing of the old stream is left to prepare; the next
        // playUrl sets a new source.
        exoPlayer.clearMediaItems();
        // The released stream's title is not the next one's.
        setStreamInfo(null);
    }

    public final void playWhenReady(boolean playWhenReady)
    {
        // Pauses or resumes without unloading: with false the stream stays loaded and isPlaying
        // turns false.
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public final void seekTo(long position)
    {
        // The position is in milliseconds within the current media item.
        exoPlayer.seekTo(position);
    }

    /**
     * Prepares the loaded stream again after an error; a stream that is loading is left alone.
     */
    public final void retry()
    {
        exoPlayer.prepare();
    }

    public final int getAudioSessionId()
    {
        // The player's audio session, the one playUrl attaches the shared Equalizer to.
        return exoPlayer.getAudioSessionId();
    }

    /**
     * Starts recording the current station's stream into a new file and posts message 9. Does
     * nothing while a recording runs or when no station is set.
     */
    public final void startRecording()
    {
        RadioPlayService service = serviceRef.get();
        if (recorder != null || service == null || service.getCurrentStation() == null)
        {
            return;
        }
        Recording recording = new Recording();
        recording.source = this;
        recording.station = service.getCurrentStation();
        // Characters other than ASCII letters, digits, underscore and space become underscores, so
        // "Rock & Roll" at time 1234 gives "Rock _ Roll_1234.mp3".
        recording.fileName = recording.station.getName().replaceAll("[^\\w ]", "_") + "_" + System.currentTimeMillis() + ".mp3";
        // From API 29 the file is the app's own until stopRecording copies it into MediaStore;
        // older versions keep it where the media scanner finds it.
        File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? service.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "FmRadio" + File.separator + "records");
        // The result is ignored: if the folder can't be made, the FileOutputStream below throws
        // and the method returns without a recording.
        directory.mkdirs();
        recording.filePath = new File(directory, recording.fileName).getPath();
        try
        {
            recording.output = new FileOutputStream(recording.filePath);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        // stopRecording subtracts this from its own clock reading to get the stored duration.
        recording.startTime = System.currentTimeMillis();
        // The session serves both as the recorder and as a Runnable posted to the handler; what it
        // runs is in StreamRecorder.
        StreamRecorder.Session session = new StreamRecorder.Session(recording, service, handler);
        recorder = session;
        // Message 9 is queued before the session, so the handler deals with it first.
        handler.sendEmptyMessage(9);
        handler.post(session);
    }

    public final void onBytesRead(byte[] data, int offset, int size)
    {
        // The local copy keeps the null check and the use on the same object if stopRecording
        // clears the field meanwhile.
        Recorder currentRecorder = recorder;
        if (currentRecorder != null)
        {
            StreamRecorder.Session session = (StreamRecorder.Session) currentRecorder;
            if (((RadioPlayerController) session.recording.source).isRecording())
            {
                try
                {
                    session.recording.output.write(data, offset, size);
                    // size counts only bytes that were written, and stopRecording saves it as the
                    // entry's size.
                    session.recording.size += size;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ((RadioPlayerController) session.recording.source).stopRecording();
                }
            }
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean loading)
    {
        StringDecoder.decode(-6855260442204L);
        // Posted both when loading starts and when it stops.
        Message message = handler.obtainMessage(8);
        handler.sendMessage(message);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason)
    {
        StringDecoder.decode(-6588972469852L);
    }

    public final void release()
    {
        try
        {
            exoPlayer.release();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    public final void setStreamInfo(StreamInfo info)
    {
        if (this.streamInfo == null && info == null)
        {
            return;
        }
        if (this.streamInfo != null && info != null && this.streamInfo.title.equals(info.title))
        {
            return;
        }

        this.streamInfo = info;
        Message message = handler.obtainMessage(11);
        handler.sendMessage(message);
    }

    public final void stopRecording()
    {
        if (recorder != null)
        {
            StringDecoder.decode(-7529570307676L);
            StreamRecorder.Session session = (StreamRecorder.Session) recorder;
            // finished keeps one session from being closed and saved twice.
            if (!session.finished)
            {
                session.finished = true;
                long currentTimeMillis = System.currentTimeMillis();
                Recording recording = session.recording;
                // Wall-clock milliseconds: started at 1 000 and stopped at 61 000 gives 60 000.
                long duration = currentTimeMillis - recording.startTime;
                try
                {
                    // The file is closed before it is copied or scanned, so both see the finished
                    // file; a close error is printed and the steps go on.
                    recording.output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    // From API 29 the app's own file is copied into MediaStore's shared audio
                    // collection under the relative path set below.
                    Context context = FmApp.instance;
                    String filePath = session.recording.filePath;
                    String fileName = session.recording.fileName;
                    try
                    {
                        ContentValues values = new ContentValues();
                        values.put("_display_name", fileName);
                        values.put("mime_type", "audio/mpeg");
                        values.put("is_music", Boolean.TRUE);
                        values.put("relative_path", Environment.DIRECTORY_MUSIC + File.separator + "FmRadio" + File.separator + "records");
                        values.put("bucket_display_name", "FmRadio");
                        ContentResolver contentResolver = context.getContentResolver();
                        try
                        {
                            uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // retry with a unique display name
                            values.put("_display_name", fileName + System.currentTimeMillis());
                            // If this insert also throws, the outer catch takes over and the entry
                            // keeps the app's own file uri.
                            uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Both streams are closed when the copy ends, also when it fails.
                        try (OutputStream output = contentResolver.openOutputStream(uri);
                             InputStream input = new FileInputStream(filePath))
                        {
                            // Copies in 2048-byte chunks: a 5 000-byte file goes as 2048, 2048 and
                            // 904, then read returns -1 and the loop ends.
                            byte[] buffer = new byte[2048];
                            int read;
                            do
                            {
                                read = input.read(buffer);
                                if (read != -1)
                                {
                                    output.write(buffer, 0, read);
                                    output.flush();
                                }
                            }
                            while (read != -1);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // On any failure of the MediaStore steps, the entry points at the app's
                        // own file instead.
                        uri = Uri.fromFile(new File(filePath));
                    }
                }
                else
                {
                    FmApp app = FmApp.instance;
                    String filePath = session.recording.filePath;
                    try
                    {
                        // Before API 29 the file already sits in public Music, so it is only
                        // passed to the scanner; scan errors are ignored.
                        MediaScannerConnection.scanFile(app, new String[]{filePath}, null, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    uri = Uri.fromFile(new File(session.recording.filePath));
                }
                // path and uri can differ: from API 29 path is the app's own file and uri the
                // MediaStore copy.
                RecordEntry entry = new RecordEntry();
                entry.duration = duration;
                entry.format = "mp3";
                entry.size = recording.size;
                entry.name = recording.fileName;
                entry.path = recording.filePath;
                entry.uri = uri.toString();
                entry.favicon = session.recording.station.getFavicon();
                entry.stationName = session.recording.station.getName();
                // The insert runs on the disk executor through the record repository, off the
                // caller's thread.
                AppExecutors.getInstance().diskIO.execute(new InsertRecordTask(RecordRepository.INSTANCE, entry));
            }
            // Cleared even when the session was already finished, so message 10 follows every call
            // made while a recorder is set.
            recorder = null;
            Message message = handler.obtainMessage(10);
            handler.sendMessage(message);
        }
    }

    @Override
    public final void onSurfaceSizeChanged(
            int width,
            int height)
    {
    }

    @Override
    public final void onAudioSessionIdChanged(
            int audioSessionId)
    {
        StringDecoder.decode(-6696346652252L);
    }

    @Override
    public final void onVolumeChanged(
            float volume)
    {

    }

    @Override
    public final void onStreamReleased()
    {

    }

    public final void playUrl(String url, final Map<String, String> headers)
    {

        if (TextUtils.isEmpty(url))
        {
            return;
        }

        statsSent = false;
        // Example: A.pls is asked for as request 3, then B as request 4. When A's list arrives, 3
        // differs from 4, so it is dropped.
        final int request = ++urlRequest;
        // .pls is matched anywhere, as in "x.pls?id=1", but .m3u only at the end, so "x.m3u8" goes
        // to the media source branch.
        if (TextUtils.isEmpty(url) ? false : url.contains(".pls"))
        {
            StringDecoder.decode(-5837353193052L);

            PlsParseCallback callback = new PlsParseCallback()
            {
                @Override
                public void onResult(List<String> urls)
                {
                    // The parser delivers on the main thread. The first URL is played by calling
                    // playUrl again, and a null or empty list posts message 15; a list for a
                    // stream no longer asked for is dropped.
                    if (request != urlRequest)
                    {
                        return;
                    }
                    if (urls != null && urls.size() > 0)
                    {
                        // The entry passes through all of playUrl again, so a playlist that lists
                        // another playlist is resolved in turn under a new request number.
                        playUrl(urls.get(0), headers);
                    }
                    else
                    {
                        Message message = handler.obtainMessage(15);
                        handler.sendMessage(message);
                    }
                }
            };
            // Downloading and parsing run on the network executor, off the caller's thread.
            AppExecutors.getInstance().networkIO.execute(new PlsParseTask(url, callback));
        }
        else if ((TextUtils.isEmpty(url) ? false : url.endsWith(".m3u")))
        {
            StringDecoder.decode(-5923252538972L);

            M3uParseCallback callback = new M3uParseCallback()
            {
                @Override
                public void onResult(List<String> urls)
                {
                    // Same rule as the PLS branch: first URL played, null or empty list reported
                    // as message 15, a list for a stream no longer asked for dropped.
                    if (request != urlRequest)
                    {
                        return;
                    }
                    if (urls != null && urls.size() > 0)
                    {
                        playUrl(urls.get(0), headers);
                    }
                    else
                    {
                        Message message = handler.obtainMessage(15);
                        handler.sendMessage(message);
                    }
                }
            };
            AppExecutors.getInstance().networkIO.execute(new M3uParseTask(url, callback));
        }
        else
        {
            // The service serves as the context of the bandwidth meter built next.
            Context context = serviceRef.get();

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

            // The factory gets the shared OkHttp client and this controller as its listener, so
            // the stream's bytes and events reach this class.
            RecordingDataSourceFactory dataSourceFactory =
                    new RecordingDataSourceFactory(httpClient, bandwidthMeter, this);

            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();

            mediaItemBuilder.setUri(Uri.parse(url));
            // URLs containing a marker string get an HLS source; all others are read as one
            // progressive stream.
            if (url.contains(StringDecoder.decode(-5974792146524L)))
            {

                HlsMediaSource.Factory hlsMediaFactory =
                        new HlsMediaSource.Factory(dataSourceFactory);

                // Both kinds of source use PassthroughLoadErrorPolicy for load retries.
                hlsMediaFactory.setLoadErrorHandlingPolicy(new PassthroughLoadErrorPolicy());

                MediaItem mediaItem = mediaItemBuilder.build();
                HlsMediaSource mediaSource = hlsMediaFactory.createMediaSource(mediaItem);

                exoPlayer.setMediaSource(mediaSource);
            }
            else
            {

                PassthroughLoadErrorPolicy loadErrorPolicy = new PassthroughLoadErrorPolicy();

                MediaItem mediaItem = mediaItemBuilder.build();

                // The factory's extractors hand a recording the stream as the player decodes it.
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                        dataSourceFactory).setLoadErrorHandlingPolicy(loadErrorPolicy).createMediaSource(mediaItem);

                exoPlayer.setMediaSource(mediaSource);
            }
            // prepare starts loading, and playWhenReady true plays as soon as enough is buffered.
            exoPlayer.prepare();

            exoPlayer.setPlayWhenReady(true);

            int sessionId = exoPlayer.getAudioSessionId();
            // The Equalizer is static and made once, on the first stream that starts, with
            // priority 10 on this player's session; later streams reuse it.
            if (EqualizerHelper.equalizer == null)
            {
                FmApp app = FmApp.instance;
                EqualizerHelper.settings = new EqualizerSettings(app);
                try
                {
                    EqualizerHelper.equalizer = new Equalizer(10, sessionId);
                }
                catch (Exception e)
                {
                    e.getMessage();
                    EqualizerHelper.equalizer = null;
                    EqualizerHelper.settings.setPresetName("");
                    return;
                }
                // Applies the current preset to the new Equalizer, with PresetListener.EMPTY as
                // the callback.
                if (EqualizerHelper.settings != null)
                {
                    equalizerHelper.applyPreset(equalizerHelper.currentPreset(), PresetListener.EMPTY);
                }
            }
        }
    }

    /**
     * Both retry hooks only return the defaults, so it acts like DefaultLoadErrorHandlingPolicy.
     * Retry counts or delays for stream loads would change here.
     */
    public static final class PassthroughLoadErrorPolicy
            extends DefaultLoadErrorHandlingPolicy
    {

        @Override
        public final int getMinimumLoadableRetryCount(int minimumLoadableRetryCount)
        {
            return super.getMinimumLoadableRetryCount(minimumLoadableRetryCount);
        }

        @Override
        public final long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo)
        {
            return super.getRetryDelayMsFor(loadErrorInfo);
        }
    }

}
