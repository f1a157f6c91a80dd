package com.fm.radio.live.ui.play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.utils.UIUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import streamserver.StreamServer;
import unnamed.AppConstants;
import unnamed.AppExecutors;

/**
 * The playback service with the stream stand-in, handed to the screens' service binding as the
 * system would; the station lists are the bundled ones and the database starts empty.
 */
public final class PlayerSetup {
    public ServiceController<RadioPlayService> controller;
    public List<Station> stations;

    public PlayerSetup() throws Exception {
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
        stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        StreamServer.start();
        start();
    }

    /** Creates the service; the next screen that binds gets it. */
    public void start() {
        Intent intent = new Intent(FmApp.instance, RadioPlayService.class).putExtra("FromSelf", true);
        controller = Robolectric.buildService(RadioPlayService.class, intent).create();
        shadowOf(FmApp.instance).setComponentNameAndServiceForBindService(
                new ComponentName(FmApp.instance, RadioPlayService.class), controller.get().onBind(intent));
    }

    public void stop() {
        controller.destroy();
        PlaybackController.service = null;
        PlaybackController.pendingStation = null;
    }

    /** Runs the main looper, and with it the clock, at about real pace until the condition holds (30 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Whether the service plays the station. */
    public static boolean plays(Station station) {
        return PlaybackController.isPlaying() && station.equals(PlaybackController.getCurrentStation());
    }
}
