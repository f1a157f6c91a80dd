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
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Owns one player for the service and streams through a shared OkHttp client. It copies streamed
 * bytes into an active recording and reports player changes by posting handler messages.
 */
public final class RadioPlayerController extends EventListener
        implements VideoListener, AudioListener, TextOutput, MetadataOutput, DeviceListener,
        Player.EventListener, StreamDataSource.Listener, RecordingSource
{

    /**
     * Held weakly so the controller does not keep the service alive; get() can return null once
     * the service is gone.
     */
    public final WeakReference<RadioPlayService> serviceRef;

    public final SimpleExoPlayer player;
    public OkHttpClient mediaPlayer;
    public Recorder recorder;
    public EqualizerHelper equalizerHelper;
    /**
     * Must be assigned before the player reports events, because the callbacks post to it without
     * a null check.
     */
    public Handler handler;

    public StreamInfo station;
    /**
     * play() resets this so the ready-state analytics events fire once per started stream.
     */
    public boolean statsSent;

    public RadioPlayerController(RadioPlayService service)
    {
        StringDecoder.decode(-5768633716316L);
        serviceRef = new WeakReference<>(service);
        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(serviceRef.get());
        // A builder may build only one player; a second build fails this check.
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;
        player = new SimpleExoPlayer(playerBuilder);
        // content type music, usage media
        AudioAttributes audioAttributes =
                new AudioAttributes(2, 1);
        // Attributes are applied on the application thread, and the whole block is skipped once
        // the player is released.
        player.verifyApplicationThread();
        if (!player.playerReleased)
        {
            if (!Util.areEqual(player.audioAttributes, audioAttributes))
            {
                player.audioAttributes = audioAttributes;
                player.sendRendererMessage(1, 3, audioAttributes);
                player.streamVolumeManager.setStreamType(Util.getStreamTypeForAudioUsage(1));
                AnalyticsCollector analyticsCollector = player.analyticsCollector;
                AnalyticsListener.EventTime eventTime = analyticsCollector.generateReadingMediaPeriodEventTime();
                analyticsCollector.sendEvent(eventTime, 1016, new AnalyticsEventRunner(eventTime, audioAttributes, 4));
                for (AudioListener audioListener : player.audioListeners)
                {
                    audioListener.onAudioAttributesChanged(audioAttributes);
                }
            }
            // audio focus is not handled by the player
            player.audioFocusManager.setAudioAttributes(null);
            // With focus handling off, play-when-ready is recomputed so the player command matches
            // the new focus setting.
            boolean playWhenReady = player.getPlayWhenReady();
            int playerCommand = player.audioFocusManager.updateAudioFocus(playWhenReady, player.getPlaybackState());
            player.updatePlayWhenReady(playWhenReady, playerCommand,
                    SimpleExoPlayer.getPlayWhenReadyChangeReason(playWhenReady, playerCommand));
        }
        // Registered here so this controller receives audio, video, text, metadata, device and
        // player events for its whole life.
        player.audioListeners.add(this);
        player.videoListeners.add(this);
        player.textOutputs.add(this);
        player.metadataOutputs.add(this);
        player.deviceListeners.add(this);
        player.player.addListener(this);
        OkHttpClient.Builder okHttpDataSourceFactory = new OkHttpClient.Builder();

        okHttpDataSourceFactory.connectTimeout(20L);
        // A stream that sends no data for 20 seconds fails the read.
        okHttpDataSourceFactory.readTimeout(20L, TimeUnit.SECONDS);
        okHttpDataSourceFactory.eventListenerFactory = new ListenerFactoryAdapter(this, 13);
        okHttpDataSourceFactory.retryOnConnectionFailure = true;
        // Redirects are followed, including ones that switch between http and https.
        okHttpDataSourceFactory.followRedirects = true;
        okHttpDataSourceFactory.followSslRedirects = true;
        okHttpDataSourceFactory.interceptors.add(new Interceptor()
        {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException
            {
                RealInterceptorChain realChain = (RealInterceptorChain) chain;
                Request request = realChain.request;
                Request.Builder requestBuilder = new Request.Builder(request);
                // The two extra headers are added only when the URL contains the given substring;
                // all other requests pass through unchanged.
                if (realChain.request.url.url.contains(StringDecoder.decode(-5017014439516L)))
                {
                    requestBuilder.addHeader(StringDecoder.decode(-5081438948956L), StringDecoder.decode(-5128683589212L));
                    requestBuilder.addHeader(StringDecoder.decode(-5622604828252L), StringDecoder.decode(-5656964566620L));
                }
                return realChain.proceed(requestBuilder.build());
            }
        });

        // Shared upstream for every media source built in play().
        mediaPlayer = new OkHttpClient(okHttpDataSourceFactory);
        equalizerHelper = EqualizerHelper.INSTANCE;
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error)
    {
        StringDecoder.decode(-6086461296220L);
        error.getMessage();
        // Every playback error is reported as message 15; no retry is started here.
        Message message = handler.obtainMessage(15);
        handler.sendMessage(message);
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
    {
        for (int i = 0; i < trackGroups.length; i++)
        {
            TrackGroup trackGroup = trackGroups.trackGroups[i];
        }
    }

    @Override
    public final void onMetadata(Metadata metadata)
    {
        // Only ICY info entries change the stream info; ICY headers and ID3 frames are read but
        // change nothing.
        int n = metadata.entries.length;
        if (n > 0)
        {
            for (int i = 0; i < n; i++)
            {
                Metadata.Entry entry = metadata.entries[i];
                if (entry instanceof IcyInfo)
                {
                    IcyInfo icyEntry = (IcyInfo) entry;
                    StringDecoder.decode(-7593994817116L);
                    icyEntry.toString();
                    String streamTitle = icyEntry.title;
                    // A missing title clears the stream info, and setStreamInfo reports that only
                    // if a title was set before.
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
                    IcyHeaders urlEntry = (IcyHeaders) entry;
                    StringDecoder.decode(-7636944490076L);
                    urlEntry.toString();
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
        // Posted on every play/pause change so observers can refresh their state.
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
        // States follow the player's numbering: 1 idle, 2 buffering, 3 ready, 4 ended.
        switch (playbackState)
        {
            case 1:
            {
                StringDecoder.decode(-6159475740252L);
                break;
            }
            case 2:
            {
                StringDecoder.decode(-6206720380508L);
                break;
            }
            case 3:
            {
                StringDecoder.decode(-6275439857244L);
                Message message = handler.obtainMessage(8);
                handler.sendMessage(message);
                // Analytics fires on the first ready state after play(), not on ready states that
                // follow rebuffering.
                if (!statsSent)
                {
                    Analytics.trackEvent(StringDecoder.decode(-6326979464796L));
                    EventLogger.logEvent(StringDecoder.decode(-6378519072348L));
                    statsSent = true;
                }
                break;
            }
            case 4:
            {
                StringDecoder.decode(-6430058679900L);

                // A timed wake lock keeps the device awake while the ended state is handled, and
                // it releases itself after 30,000 ms.
                serviceRef.get().wakeLock.acquire(30000L);

                // Message 4 is posted before message 3, so the handler receives them in that
                // order.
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
    public final void onPlayerChanged(Player player)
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

    public final boolean isIdle()
    {
        // State 1 is idle, which holds before the first prepare and after a stop or a playback
        // error.
        return player.getPlaybackState() == 1;
    }

    public final boolean isRecording()
    {
        // A recording is active exactly while a recorder is set, and stopRecording clears it.
        return recorder != null;
    }

    public final boolean isPlaying()
    {
        // Counts as playing only when ready, wanting to play and not suppressed (reason 0).
        // Buffering or paused both count as not playing.
        return player.getPlaybackState() == 3 && player.getPlayWhenReady() &&
                player.getPlaybackSuppressionReason() == 0;
    }

    /**
     * Receives each chunk read from the stream; bytes are dropped when no recorder is set.
     */
    public final void onBytesRead(byte[] data, int offset, int size)
    {
        long length = size;
        Recorder currentRecorder = recorder;
        if (currentRecorder != null)
        {
            StreamRecorder.Session session = (StreamRecorder.Session) currentRecorder;
            if (((RadioPlayerController) session.recording.source).isRecording())
            {
                try
                {
                    session.recording.output.write(data, offset, size);
                    // size counts bytes written, e.g. chunks of 4096 and 1024 bytes give 5120.
                    session.recording.size += length;
                }
                catch (Exception e)
                {
                    // A failed write ends the recording, so no later chunk goes to a broken
                    // output.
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
        Message message = handler.obtainMessage(8);
        handler.sendMessage(message);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason)
    {
        StringDecoder.decode(-6588972469852L);
    }

    /**
     * An IllegalStateException from release is logged and swallowed so teardown can continue.
     */
    public final void release()
    {
        try
        {
            player.release();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts message 11 only when the title changes; a repeated title, or null after null, is
     * ignored.
     */
    public final void setStreamInfo(StreamInfo station)
    {
        if (this.station == null && station == null)
        {
            return;
        }
        // Titles are compared with equals, so the current station's title must not be null.
        if (this.station != null && station != null && this.station.title.equals(station.title))
        {
            return;
        }

        this.station = station;
        Message message = handler.obtainMessage(11);
        handler.sendMessage(message);
    }

    /**
     * Finishes the active recording once, saves a record entry and posts message 10. Does nothing
     * when no recording is active.
     */
    public final void stopRecording()
    {
        if (recorder != null)
        {
            StringDecoder.decode(-7529570307676L);
            StreamRecorder.Session session = (StreamRecorder.Session) recorder;
            // finished stops a second finalization, but the recorder is still cleared and message
            // 10 still posted.
            if (!session.finished)
            {
                session.finished = true;
                long currentTimeMillis = System.currentTimeMillis();
                Recording recording = session.recording;
                // Milliseconds since the recording started, e.g. a start at 1,000 and a stop at
                // 61,000 gives 60,000.
                long duration = currentTimeMillis - recording.startTime;
                try
                {
                    // A close failure is only logged, and the file is still published.
                    recording.output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                Uri uri;
                // From API 29 the file is copied into MediaStore under the music directory; older
                // versions scan the file where it lies.
                if (Build.VERSION.SDK_INT >= 29)
                {
                    Context context = FmApp.instance;
                    String filePath = session.recording.filePath;
                    String fileName = session.recording.fileName;
                    try
                    {
                        ContentValues values = new ContentValues();
                        values.put("_display_name", fileName);
                        values.put("mime_type", "audio/mpeg");
                        values.put("is_music", Boolean.TRUE);
                        String musicDirectory = Environment.DIRECTORY_MUSIC;
                        String separator = File.separator;
                        // relative_path places the entry in a records folder inside the music
                        // directory.
                        values.put("relative_path", musicDirectory + separator + "FmRadio" + separator + "records");
                        values.put("bucket_display_name", "FmRadio");
                        ContentResolver contentResolver = context.getContentResolver();
                        try
                        {
                            uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        catch (Exception e)
                        {
                            // If the insert fails, a timestamp is appended to the display name and
                            // the insert runs once more. A second failure falls to the outer
                            // catch.
                            e.printStackTrace();
                            // retry with a unique display name
                            values.put("_display_name", fileName + System.currentTimeMillis());
                            uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        OutputStream output = contentResolver.openOutputStream(uri);
                        InputStream input = new FileInputStream(filePath);
                        // Copies in 2048-byte chunks and flushes each chunk before the next read.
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
                        input.close();
                        output.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // Any failure during the copy makes the entry point at the original file
                        // path instead.
                        uri = Uri.fromFile(new File(filePath));
                    }
                }
                else
                {
                    FmApp app = FmApp.instance;
                    String filePath = session.recording.filePath;
                    try
                    {
                        MediaScannerConnection.scanFile(app, new String[]{filePath}, null, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Before API 29 the entry always uses a file URI.
                    uri = Uri.fromFile(new File(session.recording.filePath));
                }
                // Entry fields come from the finished session; format is always mp3.
                RecordEntry entry = new RecordEntry();
                entry.duration = duration;
                entry.format = "mp3";
                Recording finishedRecording = session.recording;
                entry.size = finishedRecording.size;
                entry.name = finishedRecording.fileName;
                entry.path = finishedRecording.filePath;
                entry.uri = uri.toString();
                entry.favicon = session.recording.station.getFavicon();
                entry.stationName = session.recording.station.getName();
                // Saved on the disk executor so database work stays off the calling thread.
                AppExecutors.getInstance().diskIO.execute(new InsertRecordTask(RecordRepository.INSTANCE, entry));
            }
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

    /**
     * Plays a direct stream URL, or first resolves a .pls or .m3u playlist; an empty URL is
     * ignored.
     */
    public final void play(String url, final Map<String, String> headers)
    {

        if (TextUtils.isEmpty(url))
        {
            return;
        }

        statsSent = false;
        // ".pls" anywhere in the URL picks the PLS parser, while ".m3u" must end the URL.
        if (TextUtils.isEmpty(url) ? false : url.contains(".pls"))
        {
            StringDecoder.decode(-5837353193052L);

            PlsParseCallback callback = new PlsParseCallback()
            {
                @Override
                public void onResult(List<String> urls)
                {
                    // The parser runs on the network executor. The first URL is played by calling
                    // play again, and a null or empty list posts message 15.
                    if (urls != null && urls.size() > 0)
                    {
                        play(urls.get(0), headers);
                    }
                    else
                    {
                        Message message = handler.obtainMessage(15);
                        handler.sendMessage(message);
                    }
                }
            };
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
                    // as message 15.
                    if (urls != null && urls.size() > 0)
                    {
                        play(urls.get(0), headers);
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
            // Each play builds a new bandwidth meter and data source factory; only the OkHttp
            // client is shared.
            OkHttpClient sourceFactory = mediaPlayer;
            Context context = serviceRef.get();

            DefaultBandwidthMeter.Builder bandwidthMeterBuilder = new DefaultBandwidthMeter.Builder(context);
            Context meterContext = bandwidthMeterBuilder.context;
            HashMap initialBitrateEstimates = bandwidthMeterBuilder.initialBitrateEstimates;
            int slidingWindowMaxWeight = bandwidthMeterBuilder.slidingWindowMaxWeight;
            Clock clock = bandwidthMeterBuilder.clock;
            boolean resetOnNetworkTypeChange = bandwidthMeterBuilder.resetOnNetworkTypeChange;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(meterContext, initialBitrateEstimates,
                    slidingWindowMaxWeight, clock, resetOnNetworkTypeChange, null);

            // Wraps the shared client and the meter, with this controller passed in as its
            // listener.
            RecordingDataSourceFactory soundCloudDataSourceFactory =
                    new RecordingDataSourceFactory(sourceFactory, bandwidthMeter, this);

            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();

            mediaItemBuilder.uri = Uri.parse(url);
            // URLs containing the given substring are built as HLS; every other URL plays as a
            // progressive stream.
            if (url.contains(StringDecoder.decode(-5974792146524L)))
            {

                HlsMediaSource.Factory hlsMediaFactory =
                        new HlsMediaSource.Factory(soundCloudDataSourceFactory);

                hlsMediaFactory.loadErrorHandlingPolicy = new PassthroughTrackSelector();

                MediaItem mediaItem = mediaItemBuilder.build();
                Objects.requireNonNull(mediaItem.playbackProperties);
                HlsPlaylistParserFactory playlistTracker = hlsMediaFactory.playlistParserFactory;
                // Stream keys on the media item take priority; the factory's keys are used only
                // when the item has none.
                List<StreamKey> streamKeys =
                        !mediaItem.playbackProperties.streamKeys.isEmpty()
                                ? mediaItem.playbackProperties.streamKeys
                                : hlsMediaFactory.streamKeys;
                if (!streamKeys.isEmpty())
                {
                    playlistTracker = new FilteringHlsPlaylistParserFactory(playlistTracker, streamKeys);
                }
                MediaItem.PlaybackProperties mediaItemPlaybackProperties = mediaItem.playbackProperties;
                // Keys taken from the factory are copied onto the item so the item and the
                // playlist parser agree.
                boolean needsStreamKeys =
                        mediaItemPlaybackProperties.streamKeys.isEmpty()
                                && !streamKeys.isEmpty();
                if (needsStreamKeys)
                {
                    mediaItemBuilder = mediaItem.buildUpon();
                    mediaItemBuilder.setStreamKeys(streamKeys);
                    mediaItem = mediaItemBuilder.build();
                }

                HlsDataSourceFactory hlsExtractorFactory =
                        hlsMediaFactory.hlsDataSourceFactory;
                HlsExtractorFactory hlsDataSourceFactory =
                        hlsMediaFactory.extractorFactory;
                Assertions compositeSequenceableLoaderFactory =
                        hlsMediaFactory.compositeSequenceableLoaderFactory;
                DrmSessionManager loadErrorHandlingPolicy =
                        hlsMediaFactory.drmSessionManagerProvider.get(mediaItem);
                LoadErrorHandlingPolicy eventDispatcher =
                        hlsMediaFactory.loadErrorHandlingPolicy;
                HlsDataSourceFactory playlistParser =
                        hlsMediaFactory.hlsDataSourceFactory;
                DefaultHlsPlaylistTracker hlsPlaylistParser =
                        new DefaultHlsPlaylistTracker(playlistParser, eventDispatcher, playlistTracker);
                long allowChunklessPreparation =
                        hlsMediaFactory.elapsedRealTimeOffsetMs;
                int minLoadableRetryCount =
                        hlsMediaFactory.metadataType;

                HlsMediaSource mediaSource =
                        new HlsMediaSource(
                                mediaItem,
                                hlsExtractorFactory,
                                hlsDataSourceFactory,
                                compositeSequenceableLoaderFactory,
                                loadErrorHandlingPolicy,
                                eventDispatcher,
                                hlsPlaylistParser,
                                allowChunklessPreparation,
                                minLoadableRetryCount);


                player.setMediaSource(mediaSource);
            }
            else
            {

                ExtractorFactoryProvider extractorsFactory =
                        new ExtractorFactoryProvider(new DefaultExtractorsFactory(), 8);

                DefaultDrmSessionManagerProvider loadErrorHandlingPolicy =
                        new DefaultDrmSessionManagerProvider();

                PassthroughTrackSelector eventListener = new PassthroughTrackSelector();

                MediaItem mediaItem = mediaItemBuilder.build();
                Objects.requireNonNull(mediaItem.playbackProperties);
                DrmSessionManager drmSessionManager = loadErrorHandlingPolicy.get(mediaItem);

                // The last argument is the continue-loading check interval: 1024 * 1024 =
                // 1,048,576 bytes.
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(mediaItem, soundCloudDataSourceFactory,
                        extractorsFactory, drmSessionManager, eventListener, 1024 * 1024);

                player.setMediaSource(mediaSource);
            }
            // The player must be driven from its application thread, and this checks that before
            // preparing.
            player.verifyApplicationThread();

            boolean playWhenReady = player.getPlayWhenReady();
            // request audio focus for the buffering state
            int playbackState = player.audioFocusManager.updateAudioFocus(playWhenReady, 2);
            player.updatePlayWhenReady(playWhenReady, playbackState,
                    SimpleExoPlayer.getPlayWhenReadyChangeReason(playWhenReady, playbackState));
            ExoPlayerImpl session = player.player;
            PlaybackInfo playbackInfo = session.playbackInfo;

            // prepare the player when it is idle
            if (playbackInfo.playbackState == 1)
            {
                // From idle, any earlier error is cleared. An empty timeline goes straight to
                // ended (4), otherwise to buffering (2).
                PlaybackInfo clearedInfo = playbackInfo.copyWithPlaybackError(null);
                PlaybackInfo preparedInfo =
                        clearedInfo.copyWithPlaybackState(
                                clearedInfo.timeline.isEmpty()
                                        ? 4
                                        : 2);

                // Counts one operation that the internal player must acknowledge, matching the
                // prepare message sent next.
                session.pendingOperationAcks++;

                ((SystemHandlerWrapper.SystemMessage)
                        session.internalPlayer.handler.obtainMessage(0))
                        .sendToTarget();
                session.updatePlaybackInfo(preparedInfo, 1, 1, false, false, 5,
                        -9223372036854775807L, -1);
            }

            // Start is requested after prepare, so playback begins once the stream is ready.
            player.setPlayWhenReady(true);

            EqualizerHelper helper = equalizerHelper;
            int sessionId = player.audioSessionId;
            // The equalizer is static, so it is created once and bound to the audio session of the
            // first play that succeeds.
            if (EqualizerHelper.equalizer == null)
            {
                FmApp app = FmApp.instance;
                EqualizerHelper.settings = new EqualizerSettings(app);
                try
                {
                    // Priority 10 on the player's session; any exception from creation is caught
                    // below.
                    EqualizerHelper.equalizer = new Equalizer(10, sessionId);
                }
                catch (Exception e)
                {
                    // On failure the preset name is cleared and the method ends; the next play
                    // tries again because the equalizer stays null.
                    e.getMessage();
                    EqualizerHelper.equalizer = null;
                    EqualizerHelper.settings.setPresetName("");
                    return;
                }
                // settings was just assigned, so the current preset is always applied right after
                // creation.
                if (EqualizerHelper.settings != null)
                {
                    helper.applyPreset(helper.currentPreset(), PresetListener.EMPTY);
                }
            }
        }
    }

    /**
     * Both overrides only call super, so this acts exactly like the default load-error policy.
     */
    public static final class PassthroughTrackSelector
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
