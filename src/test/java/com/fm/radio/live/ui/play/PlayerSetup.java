package com.fm.radio.live.ui.play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.utils.UIUtil;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AppConstants;
import unnamed.AppExecutors;

/**
 * The playback service the screens bind to (AppHost), with no service bound yet, an empty database
 * and the bundled stations.
 */
public final class PlayerSetup {
    public RadioPlayService service;
    public List<Station> stations;

    public PlayerSetup() throws Exception {
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
        stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        start();
    }

    /** A new service; the next screen that binds gets it. */
    public void start() throws Exception {
        PlaybackController.service = null;
        PlaybackController.pendingStation = null;
        service = AppHost.startPlayService();
    }

    public void stop() {
        service.onDestroy();
        PlaybackController.service = null;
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
