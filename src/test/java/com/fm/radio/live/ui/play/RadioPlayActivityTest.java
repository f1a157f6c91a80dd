package com.fm.radio.live.ui.play;

import static com.fm.radio.live.ui.play.PlayerSetup.plays;
import static com.fm.radio.live.ui.play.PlayerSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.media.audiofx.Equalizer;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.AdFreeChecker;
import unnamed.EqualizerDialog;
import unnamed.EqualizerHelper;
import unnamed.HistoryDialog;
import unnamed.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayActivityTest {
    PlayerSetup player;

    @Before
    public void startPlayer() throws Exception {
        player = new PlayerSetup();
    }

    @After
    public void stopPlayer() {
        player.stop();
    }

    /** Waits until the station's stored row passes the check. */
    static void waitForStored(Station station, Predicate<Station> check) throws InterruptedException {
        Station[] stored = new Station[1];
        StationRepository.INSTANCE.getStationByUuid(station.getStationuuid()).observeForever(s -> stored[0] = s);
        waitFor(() -> stored[0] != null && check.test(stored[0]));
    }

    ActivityController<RadioPlayActivity> playScreen(Intent intent) {
        return Robolectric.buildActivity(RadioPlayActivity.class, intent).setup();
    }

    @Test
    public void mainScreenPlaysAStationAndThePlayScreenControlsIt() throws Exception {
        Station favourite = player.stations.get(0);
        Station listened = player.stations.get(1);
        favourite.setFavorited(true);
        listened.setListened(true);
        StationRepository.INSTANCE.updateStation(favourite);
        StationRepository.INSTANCE.updateStation(listened);
        waitForStored(listened, Station::isListened);

        // With nothing playing, the mini player offers the first favourite; its button plays it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomPlayFragment bar = (BottomPlayFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottomPlayContainer);
        waitFor(() -> favourite.getName().equals(bar.binding.titleView.getText().toString()));
        bar.binding.playPauseView.performClick();
        waitFor(() -> plays(favourite) && bar.binding.playPauseView.playing);

        bar.binding.stationView.performClick();
        ActivityController<RadioPlayActivity> controller = playScreen(shadowOf(main).getNextStartedActivity());
        RadioPlayActivity screen = controller.get();
        assertEquals(favourite.getName(), screen.binding.nameView.getText().toString());
        waitFor(() -> screen.binding.songTitleView.getText().toString().startsWith("int-news-1 track"));

        screen.binding.playView.performClick();
        waitFor(() -> !PlaybackController.isPlaying() && !screen.binding.playView.playing);
        screen.binding.playView.performClick();
        waitFor(() -> plays(favourite) && screen.binding.playView.playing);

        // The history sheet plays a station played before; previous and next move in the queue.
        screen.binding.playlistView.performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("history") != null);
        HistoryDialog history = (HistoryDialog) screen.getSupportFragmentManager().findFragmentByTag("history");
        RecyclerView list = history.binding.recyclerView;
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(() -> plays(listened) && listened.getName().equals(screen.binding.nameView.getText().toString()));
        screen.binding.previousView.performClick();
        waitFor(() -> plays(favourite));
        screen.binding.nextView.performClick();
        waitFor(() -> plays(listened));

        // The favourite flag is saved when the screen stops.
        screen.binding.favoriteView.performClick();
        controller.pause().stop();
        waitForStored(listened, Station::isFavorited);
    }
}
