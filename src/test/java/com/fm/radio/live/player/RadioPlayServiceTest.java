/*
 * Drives RadioPlayService as the screens do, through PlaybackController's static methods, with
 * streams served by the local StreamServer. `bindService` creates the service and hands its binder
 * to PlaybackController's connection wrapper, which sets PlaybackController.service. It also
 * records local broadcasts of five app actions in `broadcasts`. `destroyService` clears that
 * static field so each test binds afresh. The tests cover the transport controls, notification and
 * command intents, playlists, ICY titles, the media session and foreground notification, the sleep
 * timer, audio focus, noisy output, retries of a failing stream, and recording.
 */
package com.fm.radio.live.player;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import streamserver.StreamServer;
import unnamed.AppConstants;

/** The playback service with the stream stand-in: bound and driven as the screens do it. */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayServiceTest {
    /**
     * Prefix of the app's broadcast and intent actions; each use appends an action name.
     */
    static final String ACTION = "fmradio.radiostation.livefm.musicradio.";
    ServiceController<RadioPlayService> controller;
    RadioPlayService service;
    Station first;
    Station second;
    /**
     * Every matching local broadcast since setup, in arrival order; `received` counts them by
     * action.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void bindService() throws Exception {
        List<Station> stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        first = stations.get(0);
        second = stations.get(1);
        System.setProperty("stream.port", String.valueOf(Uri.parse(first.getUrl()).getPort()));
        StreamServer.start();
        // The same intent, with the FromSelf extra, both creates and binds the service.
        Intent intent = new Intent(FmApp.instance, RadioPlayService.class).putExtra("FromSelf", true);
        controller = Robolectric.buildService(RadioPlayService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        // The wrapper's onServiceConnected is called by hand with the binder, which sets
        // PlaybackController.service. The inner connection's callbacks are empty because the test
        // reads that field instead.
        new PlaybackController.ServiceConnectionWrapper(new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
            }
        }, FmApp.instance).onServiceConnected(null, binder);
        service = PlaybackController.service;
        IntentFilter filter = new IntentFilter();
        // Only these five actions are recorded; any other broadcast is ignored.
        for (String action : new String[] {"stream_metadata", "play_error", "record_state", "record_info", "metachanged"}) {
            filter.addAction(ACTION + action);
        }
        LocalBroadcastManager.getInstance(FmApp.instance).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void destroyService() {
        controller.destroy();
        // PlaybackController.service is static, so it is cleared to keep the destroyed service out
        // of the next test.
        PlaybackController.service = null;
    }

    int received(String action) {
        return (int) broadcasts.stream().filter(i -> i.getAction().equals(ACTION + action)).count();
    }

    String playingUrl() {
        // Reads the uri of the player's current item; callers check first that exactly one item is
        // queued.
        return service.player.exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    boolean plays(Station station) {
        // True only while playing a single item whose uri is the station url without a trailing
        // .pls or .m3u, so ".../a.pls" must play ".../a".
        return service.isPlaying() && service.player.exoPlayer.getMediaItemCount() == 1
                && playingUrl().equals(station.getUrl().replaceAll("\\.(pls|m3u)$", ""));
    }

    @Test
    public void enqueuedStationPlaysAndTheControlsWork() throws Exception {
        PlaybackController.play(first);
        // A pause while the stream still buffers holds once it is ready.
        PlaybackController.pause();
        // Reaching READY while not playing shows the pause issued during buffering was kept.
        waitFor(() -> service.player.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertFalse(service.isPlaying());
        PlaybackController.play();
        waitFor(() -> plays(first));

        PlaybackController.pause();
        assertFalse(service.isPlaying());
        PlaybackController.play();
        waitFor(() -> plays(first));

        PlaybackController.play(second);
        waitFor(() -> plays(second));
        // Previous and next move between the two stations played in turn.
        PlaybackController.playPrevious();
        waitFor(() -> plays(first));
        service.playNext();
        waitFor(() -> plays(second));

        // The notification's play/pause button reaches the service as a broadcast.
        FmApp.instance.sendBroadcast(new Intent(ACTION + "notification.play_state").setPackage(FmApp.instance.getPackageName()));
        // The notification broadcast toggles the playing station to paused.
        waitFor(() -> !service.isPlaying());
        // handleIntent takes the command from the name extra: toggle_pause resumes here, and stop
        // halts playback.
        service.handleIntent(new Intent("cmd_service").putExtra("name", "toggle_pause"));
        waitFor(() -> plays(second));
        service.handleIntent(new Intent("cmd_service").putExtra("name", "stop"));
        waitFor(() -> !service.isPlaying());

        // Close clears the current station, leaves the foreground and returns the player to idle.
        service.onStartCommand(new Intent(ACTION + "notification.close"), 0, 2);
        assertNull(PlaybackController.getCurrentStation());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(Player.STATE_IDLE, service.player.exoPlayer.getPlaybackState());
    }

    @Test
    public void shutdownStopsTheIdleServiceOnceTheScreensUnbind() {
        // Shutdown while a screen is still bound leaves the service running; after onUnbind, the
        // same command stops it.
        service.onStartCommand(new Intent(ACTION + "shutdown"), 0, 1);
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.onUnbind(new Intent());
        service.onStartCommand(new Intent(ACTION + "shutdown"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void plsAndM3uPlaylistsPlayTheStreamTheyName() throws Exception {
        Station pls = new Station();
        pls.setStationuuid("pls");
        // The playlist url is a served stream url plus ".pls", and `plays` expects the stream
        // without that extension, so the playlist must be resolved first.
        pls.setUrl(first.getUrl() + ".pls");
        PlaybackController.play(pls);
        waitFor(() -> plays(pls));

        Station m3u = new Station();
        m3u.setStationuuid("m3u");
        m3u.setUrl(second.getUrl() + ".m3u");
        PlaybackController.play(m3u);
        waitFor(() -> plays(m3u));

        // A playlist that arrives after another station was picked does not replace it.
        CountDownLatch switched = new CountDownLatch(1);
        // A local socket with a backlog of one accepts the connection but holds the playlist reply
        // until the latch opens, so `second` is chosen before `late` resolves.
        ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = slow.accept()) {
                switched.await();
                // The late playlist names the first station's stream; if it replaced the current
                // item, `plays(second)` would fail.
                socket.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n[playlist]\r\nFile1=" + first.getUrl() + "\r\n").getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        Station late = new Station();
        late.setStationuuid("late");
        late.setUrl("http://127.0.0.1:" + slow.getLocalPort() + "/late.pls");
        PlaybackController.play(late);
        PlaybackController.play(second);
        waitFor(() -> plays(second));
        switched.countDown();
        // Gives the late reply a second to be read and handled before the final check.
        AppHost.runFor(1000);
        slow.close();
        assertTrue(plays(second));
    }

    @Test
    public void icyTitleArrivesAsStreamMetadata() throws Exception {
        PlaybackController.play(first);
        waitFor(() -> received("stream_metadata") > 0);
        // The served ICY title for the first track is the url's last path segment followed by "
        // track 1".
        assertEquals(Uri.parse(first.getUrl()).getLastPathSegment() + " track 1", service.player.streamInfo.title);
        // The next station starts without the previous one's title.
        PlaybackController.play(second);
        // The stream info is cleared as soon as the next station is requested, without waiting for
        // its stream.
        assertNull(service.player.streamInfo);
    }

    @Test
    public void sessionAndForegroundNotificationFollowPlayback() throws Exception {
        PlaybackController.play(first);
        waitFor(service::isPlaying);
        // The media session reports PLAYING once the player plays.
        assertEquals(PlaybackStateCompat.STATE_PLAYING,
                service.mediaSessionManager.mediaSession.getController().getPlaybackState().getState());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification is titled with the station name.
        assertEquals(first.getName(), notification.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(shadowOf(service).isForegroundStopped());

        PlaybackController.pause();
        waitFor(() -> service.mediaSessionManager.mediaSession.getController().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void sleepTimerEndingWhileBufferingStopsPlayback() throws Exception {
        PlaybackController.play(first);
        // Right after play the stream is still buffering when the timer, started with 0, runs out;
        // once READY, the player must stay paused.
        assertEquals(Player.STATE_BUFFERING, service.player.exoPlayer.getPlaybackState());
        PlaybackController.startSleepTimer(0);
        waitFor(() -> service.player.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertFalse(service.isPlaying());
    }

    @Test
    public void focusLossPausesAndOnlyATransientOneResumes() throws Exception {
        PlaybackController.play(first);
        waitFor(service::isPlaying);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) FmApp.instance
                .getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;

        // A transient loss pauses and the next gain resumes; a permanent loss pauses, and a later
        // gain does not resume.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        waitFor(() -> !service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitFor(service::isPlaying);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        waitFor(() -> !service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Advances the main looper by a second so any delayed resume would have run before the
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(service.isPlaying());
    }

    @Test
    public void becomingNoisyPauses() throws Exception {
        PlaybackController.play(first);
        waitFor(service::isPlaying);
        FmApp.instance.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> !service.isPlaying());
    }

    @Test
    public void failingStreamIsRetriedOnceThenStopped() throws Exception {
        int closedPort;
        // Closing the socket frees its port, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Station broken = new Station();
        broken.setStationuuid("broken");
        broken.setUrl("http://127.0.0.1:" + closedPort + "/gone");
        PlaybackController.play(broken);

        // Only one play_error is sent for the failing station.
        waitFor(() -> received("play_error") == 1);
        // retryCount reads 2 once the retry has failed too; the queue is then empty and the
        // foreground dropped.
        assertEquals(2, service.retryCount);
        assertEquals(0, service.player.exoPlayer.getMediaItemCount());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void recordingTeesTheStreamIntoMediaStoreAndTheRecords() throws Exception {
        PlaybackController.play(first);
        // Recorded from the stream's start, with its first ICY title.
        PlaybackController.startRecording();
        // Robolectric numbers its inserts from 1 and keeps what is written to a registered uri.
        String mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"
                + (shadowOf(FmApp.instance.getContentResolver()).getInsertStatements().size() + 1);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes the recorder writes to that uri are collected in `saved`.
        shadowOf(FmApp.instance.getContentResolver()).registerOutputStream(Uri.parse(mediaUri), saved);

        assertTrue(PlaybackController.isRecording());
        // Recording stops only after a title has arrived and some broadcast has reported a
        // positive size, so data has been written.
        waitFor(() -> received("stream_metadata") > 0 && broadcasts.stream().anyMatch(i -> i.getLongExtra("size", 0) > 0));
        PlaybackController.stopRecording();

        assertFalse(PlaybackController.isRecording());
        // record_state arrives twice over start and stop.
        waitFor(() -> received("record_state") == 2);
        assertTrue(saved.size() > 0);
        // ISO-8859-1 maps each byte to one char, so finding no StreamTitle shows the ICY metadata
        // was left out of the saved audio.
        assertFalse(saved.toString("ISO-8859-1").contains("StreamTitle"));
        FmDB db = FmDB.getInstance(FmApp.instance);
        String query = "SELECT size, uri FROM record_table WHERE stationName = ?";
        // The record row is written asynchronously, so the test polls until exactly one row exists
        // for the station.
        waitFor(() -> db.query(query, new Object[] {first.getName()}).getCount() == 1);
        Cursor entry = db.query(query, new Object[] {first.getName()});
        entry.moveToFirst();
        // The stored size equals the bytes written, and the stored uri is the MediaStore uri
        // computed above.
        assertEquals(saved.size(), entry.getLong(0));
        assertEquals(mediaUri, entry.getString(1));
    }
}
