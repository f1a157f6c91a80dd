/*
 * Checks push handling in Robolectric: a hand-built FCM message goes into a fresh
 * MyFirebaseMessagingService, and the test waits for the notification it posts. One test checks
 * the title, text, channel, tap intent and the queued PushWorker; the other serves a PNG from a
 * local HTTP server and checks that it lands in the notification.
 */
package com.fm.radio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.fm.radio.live.ui.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Builds the data bundle with FCM's notification keys, adding the image key only when a URL is
     * given, and returns notification id 0, or null if none came.
     */
    private static Notification receive(String imageUrl) throws Exception {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New stations");
        data.putString("gcm.n.body", "Listen now");
        if (imageUrl != null) {
            data.putString("gcm.n.image", imageUrl);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, running main-looper tasks
        // each time, since the notification can arrive after work off the main thread such as the
        // image download.
        for (int i = 0; i < 500 && shadowOf(manager).getNotification(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(manager).getNotification(0);
    }

    /** Title and body become a notification on the push channel that opens the app; the worker is queued. */
    @Test
    public void messageBecomesANotificationThatOpensTheApp() throws Exception {
        Notification notification = receive(null);
        assertEquals("New stations", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("push", notification.getChannelId());
        // The tap intent must lead to the splash screen, the app's entry.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // get() blocks until WorkManager answers; work queued under the PushWorker tag must exist.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag("PushWorker").get();
        assertFalse(work.isEmpty());
        // The manifest declares the job service that runs it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent(RuntimeEnvironment.getApplication(), SystemJobService.class), 0));
    }

    /** An image URL (served here) is loaded into the notification. */
    @Test
    public void imageIsShownInTheNotification() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 black RGB PNG is made in memory, so the server needs no file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The length sent matches the body, so the client reads it whole.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Notification notification = receive("http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png");
            assertEquals("New stations", notification.extras.getString(Notification.EXTRA_TITLE));
            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
