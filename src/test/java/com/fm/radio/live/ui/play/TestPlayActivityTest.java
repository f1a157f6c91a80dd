/*
 * Runs TestPlayActivity through every station that PlayerSetup lists, with a fresh PlayerSetup
 * built before each test and stopped after it. Disk IO is held by a latch, so the Next tap lands
 * before the station list has loaded. Once the latch is released, the test waits for the
 * activity's stationIndex to reach the list size. It then checks that the dialog reports no
 * failures and that the error file holds an empty JSON array. Last, it checks that a favourite tap
 * reaches the stored station.
 */
package com.fm.radio.live.ui.play;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.TextView;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.network.enity.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;


@RunWith(RobolectricTestRunner.class)
public class TestPlayActivityTest {
    /**
     * Built anew before each test, so no player state carries from one test to the next.
     */
    PlayerSetup player;

    @Before
    public void startPlayer() throws Exception {
        player = new PlayerSetup();
    }

    @After
    public void stopPlayer() {
        // Runs even when an assertion fails, so a player never outlives its test.
        player.stop();
    }

    @Test
    public void playsEveryListedStationAndReportsTheFailures() throws Exception {
        // Next, tapped before the list has loaded, waits for it.
        CountDownLatch loading = AppHost.holdDiskIO();
        TestPlayActivity test = Robolectric.buildActivity(TestPlayActivity.class).setup().get();
        test.binding.nextView.performClick();
        loading.countDown();
        // The index equals the list size only once the run has stepped past the last listed
        // station.
        waitFor(() -> test.stationIndex == player.stations.size());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Found error station count: 0", message.getText().toString());
        // The error file in the app's files directory holds an empty JSON array when no station
        // failed.
        assertEquals("[]", new String(Files.readAllBytes(new File(FmApp.instance.getFilesDir(), "error_station.json").toPath())));
        test.binding.favoriteView.performClick();
        // Passes only once the stored copy of the current station reads as favourited.
        RadioPlayActivityTest.waitForStored(test.station, Station::isFavorited);
    }
}
