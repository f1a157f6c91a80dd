/*
 * Drives the app's home-screen widget providers under Robolectric against a running
 * RadioPlayService. Each test adds widgets through the shadow AppWidgetManager, taps their views,
 * and checks titles, icon colours, playback state and the activities or services started. Before
 * each test the station list is loaded, the stream server is started, a table clear is queued on
 * the disk executor, and the service is created; after each test the current controller is
 * destroyed. A widget tap reaches the service only as an intent: the click records a
 * started-service intent, and tap() then delivers it to onStartCommand.
 */
package com.fm.radio.live.player.widget;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.utils.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import fmradio.radiostation.livefm.musicradio.R;
import streamserver.StreamServer;
import unnamed.AdFreeChecker;
import unnamed.AppConstants;
import unnamed.AppExecutors;
import unnamed.StationRepository;

/** The home-screen widgets, added through the AppWidgetManager, with the playback service running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    ServiceController<RadioPlayService> controller;
    RadioPlayService service;
    List<Station> stations;
    ShadowAppWidgetManager widgets;
    /**
     * Start id for each onStartCommand; tap() pre-increments it, so the first tap delivers id 1,
     * the second id 2, and so on.
     */
    int starts;

    @Before
    public void startService() throws Exception {
        stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        // The port in station 0's URL is put into the stream.port property before
        // StreamServer.start() is called.
        System.setProperty("stream.port", String.valueOf(Uri.parse(stations.get(0).getUrl()).getPort()));
        StreamServer.start();
        // The clear is queued on the disk executor rather than run here, so it takes its place in
        // that executor's order ahead of database work the test queues later.
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
        controller = Robolectric.buildService(RadioPlayService.class).create();
        service = controller.get();
        // Shadow of the application's AppWidgetManager, used to create widgets and to read the
        // views each widget was last given.
        widgets = shadowOf(AppWidgetManager.getInstance(FmApp.instance));
    }

    @After
    public void stopService() {
        controller.destroy();
    }

    /** Adds a widget the size of the skins' design, as a launcher does before it draws. */
    int add(Class<? extends AppWidgetProvider> provider, int layout) {
        // The same 350×170 min/max options are stored in the manager and also handed straight to
        // the provider's onReceive as an options-changed broadcast, so the provider has laid
        // itself out for that size before the test reads its views.
        int id = widgets.createWidget(provider, layout);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 350);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 350);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 170);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 170);
        AppWidgetManager.getInstance(FmApp.instance).updateAppWidgetOptions(id, options);
        widgets.getAppWidgetProviderFor(id).onReceive(FmApp.instance,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        return id;
    }

    /** Taps a widget's view and hands the service what the tap's PendingIntent started. */
    void tap(int widget, int view) {
        // performClick fires the view's PendingIntent; Robolectric records the started service
        // intent instead of running it, getNextStartedService takes it off the queue, and
        // startCommand passes it to the service's onStartCommand.
        widgets.getViewFor(widget).findViewById(view).performClick();
        Intent started = shadowOf(FmApp.instance).getNextStartedService();
        controller.withIntent(started).startCommand(0, ++starts);
    }

    /** The colour in the middle of an image view's picture, which tells the placeholder icons apart. */
    int colour(int widget, int view) {
        // Expects the view's drawable to be a BitmapDrawable; the centre pixel, e.g. (50, 50) of a
        // 100×100 bitmap, is only compared between states, never against a fixed colour.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) widgets.getViewFor(widget).findViewById(view)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    String title(int widget) {
        return ((TextView) widgets.getViewFor(widget).findViewById(R.id.titleTextView)).getText().toString();
    }

    @Test
    public void eachWidgetShowsTheStationAndItsPlayButtonTogglesPlayback() throws Exception {
        // The purchase is recorded first so the premium skins act on taps here; without it they
        // show the hint checked in the paywall test.
        AdFreeChecker.recordPurchase("premium");
        Station station = stations.get(0);
        service.enqueue(station);
        waitFor(service::isPlaying);
        // Each row holds the provider, its layout, the view to tap and the view whose centre
        // colour shows play or pause; only RadioWidget2 reads a different view (play_indicator)
        // from the one it taps.
        Object[][] cases = {
                {RadioBigWidget.class, R.layout.app_widget_big, R.id.button_toggle_play_pause, R.id.button_toggle_play_pause},
                {RadioSmallWidget.class, R.layout.app_widget_small, R.id.button_toggle_play_pause, R.id.button_toggle_play_pause},
                {RadioTextWidget.class, R.layout.app_widget_text, R.id.button_toggle_play_pause, R.id.button_toggle_play_pause},
                {RadioWidget1.class, R.layout.widget_layout_1, R.id.play_btn, R.id.play_btn},
                {RadioWidget2.class, R.layout.widget_layout_2, R.id.play_btn, R.id.play_indicator},
                {RadioWidget3.class, R.layout.widget_layout_3, R.id.play_btn, R.id.play_btn},
                {RadioWidget4.class, R.layout.widget_layout_4, R.id.play_btn, R.id.play_btn},
                {RadioWidget5.class, R.layout.widget_layout_5, R.id.play_btn, R.id.play_btn},
        };
        for (Object[] widget : cases) {
            @SuppressWarnings("unchecked")
            int id = add((Class<? extends AppWidgetProvider>) widget[0], (int) widget[1]);
            String name = ((Class<?>) widget[0]).getSimpleName();
            // RadioWidget5's title is not compared, as in the paywall test, where only the first
            // four skins are checked for the hint.
            if (widget[0] != RadioWidget5.class) {
                assertEquals(name, station.getName(), title(id));
            }
            // Colour while playing; the pause is checked right after the first tap, and the icon
            // must change; after the second tap playback is waited for and the icon must return to
            // exactly this colour.
            int playing = colour(id, (int) widget[3]);
            tap(id, (int) widget[2]);
            assertFalse(name, service.isPlaying());
            assertNotEquals(name, playing, colour(id, (int) widget[3]));
            tap(id, (int) widget[2]);
            waitFor(service::isPlaying);
            assertEquals(name, playing, colour(id, (int) widget[3]));
        }
    }

    @Test
    public void premiumSkinsWithoutPremiumShowTheHintAndOpenThePaywall() {
        // Without a purchase, each skin's play button must open BillingActivity with source
        // "widget"; the two arrays pair skin i with layout i.
        Class<?>[] skins = {RadioWidget1.class, RadioWidget2.class, RadioWidget3.class, RadioWidget4.class, RadioWidget5.class};
        int[] layouts = {R.layout.widget_layout_1, R.layout.widget_layout_2, R.layout.widget_layout_3, R.layout.widget_layout_4, R.layout.widget_layout_5};
        for (int i = 0; i < skins.length; i++) {
            @SuppressWarnings("unchecked")
            int id = add((Class<? extends AppWidgetProvider>) skins[i], layouts[i]);
            // Only skins 0 to 3 are checked for the hint title.
            if (i < 4) {
                assertEquals(FmApp.instance.getString(R.string.widget_vip_hint), title(id));
            }
            widgets.getViewFor(id).findViewById(R.id.play_btn).performClick();
            // The button's PendingIntent starts an activity; Robolectric records it, and
            // getNextStartedActivity takes it off the queue.
            Intent paywall = shadowOf(FmApp.instance).getNextStartedActivity();
            assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
            assertEquals("widget", paywall.getStringExtra("source"));
        }
        // None of the five taps may have started the service.
        assertNull(shadowOf(FmApp.instance).getNextStartedService());
    }

    @Test
    public void initFavoriteAndRecordTapsReachTheService() throws Exception {
        Station last = stations.get(1);
        // Station 1 is marked as listened and stored, making it the last-listened station that the
        // widget's transport buttons start when no station is set.
        last.setListened(true);
        StationRepository.INSTANCE.updateListened(last);
        // A countdown queued behind the update on the same disk executor; awaiting it holds the
        // test until that executor reaches the task queued after the write.
        CountDownLatch saved = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO.execute(saved::countDown);
        saved.await();

        // Without a station the transport buttons start the station listened to last.
        int big = add(RadioBigWidget.class, R.layout.app_widget_big);
        // With no current station the big widget's title is the app name.
        assertEquals(FmApp.instance.getString(R.string.app_name), title(big));
        tap(big, R.id.button_toggle_next);
        waitFor(() -> service.isPlaying() && last.equals(service.getCurrentStation()));
        assertEquals(last.getName(), title(big));

        // Favourite state is read as the icon's centre colour, which must differ before and after
        // the tap.
        int notFavorite = colour(big, R.id.button_favorite);
        tap(big, R.id.button_favorite);
        assertTrue(service.getCurrentStation().isFavorited());
        assertNotEquals(notFavorite, colour(big, R.id.button_favorite));

        // The premium skin is added only after the purchase is recorded; two record taps must turn
        // recording on and then off.
        AdFreeChecker.recordPurchase("premium");
        int skin = add(RadioWidget3.class, R.layout.widget_layout_3);
        tap(skin, R.id.record_btn);
        assertTrue(service.player.isRecording());
        tap(skin, R.id.record_btn);
        assertFalse(service.player.isRecording());
    }

    @Test
    public void artworkOfTheStationPlayedBeforeArrivingLateKeepsTheNewStation() throws Exception {
        // Both widgets exist before any station plays, so each must follow every station change.
        int big = add(RadioBigWidget.class, R.layout.app_widget_big);
        int small = add(RadioSmallWidget.class, R.layout.app_widget_small);
        // A 4×4 PNG serves as the artwork; its byte count becomes the Content-Length header.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // switched holds every artwork response until the station has changed and playback has
        // stopped; served counts the responses written.
        CountDownLatch switched = new CountDownLatch(1);
        AtomicInteger served = new AtomicInteger();
        // Port 0 picks a free port on the loopback address, and the backlog of 10 lets several
        // requests wait while responses are held.
        ServerSocket art = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // Accept loop: each connection waits on the latch, then writes a minimal HTTP/1.1 200
        // header and the PNG, and closes the socket. art.close() at the end makes accept throw,
        // which ends the loop.
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = art.accept()) {
                        switched.await();
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: "
                                + png.size() + "\r\nConnection: close\r\n\r\n").getBytes());
                        png.writeTo(socket.getOutputStream());
                        served.incrementAndGet();
                    }
                }
            } catch (Exception closed) {
                // the test has ended
            }
        }).start();
        Station before = stations.get(0);
        Station after = stations.get(1);
        // Only the first station's favicon points at the local server, so only its artwork can
        // arrive late.
        before.setFavicon("http://127.0.0.1:" + art.getLocalPort() + "/art.png");
        service.enqueue(before);
        waitFor(() -> before.getName().equals(title(big)) && before.getName().equals(title(small)));
        service.enqueue(after);
        waitFor(() -> after.getName().equals(title(big)) && after.getName().equals(title(small)));
        // Playback stops and the artwork is released only after both widgets show the second
        // station, so the first station's images land after the switch.
        service.stopPlayback(false);
        waitFor(() -> !service.isPlaying());
        switched.countDown();
        // Two served images are awaited, then 1.5 s of run time lets them reach the widgets before
        // the titles must still name the second station.
        waitFor(() -> served.get() == 2);
        AppHost.runFor(1500);
        art.close();
        assertEquals(after.getName(), title(big));
        assertEquals(after.getName(), title(small));
    }

    @Test
    public void afterTheServiceHasEndedThePlayButtonPlaysAgain() throws Exception {
        Station station = stations.get(0);
        service.enqueue(station);
        waitFor(service::isPlaying);
        int big = add(RadioBigWidget.class, R.layout.app_widget_big);
        assertEquals(station.getName(), title(big));
        // Pausing and then destroying the service must turn the widget's title back to the app
        // name.
        service.pause();
        controller.destroy();
        waitFor(() -> FmApp.instance.getString(R.string.app_name).equals(title(big)));
        // A new service replaces the destroyed one and is the one @After destroys; the play tap
        // must restart the same station on it.
        controller = Robolectric.buildService(RadioPlayService.class).create();
        service = controller.get();
        tap(big, R.id.button_toggle_play_pause);
        waitFor(() -> service.isPlaying() && station.equals(service.getCurrentStation()));
    }

    @Test
    public void tapWhilePausedPassesThroughTheForegroundAndLeavesIt() throws Exception {
        service.enqueue(stations.get(0));
        waitFor(service::isPlaying);
        service.pause();
        // Pausing leaves the foreground; the notification last passed to startForeground is kept
        // for comparison.
        waitFor(() -> shadowOf(service).isForegroundStopped());
        Notification paused = shadowOf(service).getLastForegroundNotification();
        // A favourite tap on a new big widget arrives while paused. A different foreground
        // notification afterwards shows the service entered the foreground, and
        // isForegroundStopped shows it left again.
        tap(add(RadioBigWidget.class, R.layout.app_widget_big), R.id.button_favorite);
        assertNotSame(paused, shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isForegroundStopped());
        // The notification with id 1 must still be posted after the service leaves the foreground.
        assertNotNull(shadowOf(FmApp.instance.getSystemService(NotificationManager.class)).getNotification(1));
    }
}
