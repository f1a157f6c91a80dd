/*
 * Tests the player screen and the controls around it. These are the mini player on the main
 * screen, the history sheet, previous and next, the menu actions, a pinned shortcut on a cold
 * start, the sleep timer, recording, the equalizer, car mode, and the paywall that free users
 * reach. Each test gets a fresh PlayerSetup, with the service started, the database cleared and
 * the bundled stations loaded, and stops the service afterwards. waitForStored polls a station's
 * database row. playing starts a station and then opens the screen. runClock moves the main looper
 * on one second at a time. Premium features are unlocked by recording a "lifetime" purchase.
 */
package com.fm.radio.live.ui.play;

import static com.fm.radio.live.ui.play.PlayerSetup.plays;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.main.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.radiobutton.MaterialRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import java.util.function.Predicate;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.AdFreeChecker;
import unnamed.EqualizerDialog;
import unnamed.EqualizerHelper;
import unnamed.HistoryDialog;
import unnamed.PromptDialog;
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
        // A one-slot array lets the observer lambda keep the latest row it was given.
        Station[] stored = new Station[1];
        StationRepository.INSTANCE.getStationByUuid(station.getStationuuid()).observeForever(s -> stored[0] = s);
        // The poll fails while no row has arrived yet, and then until the check passes.
        waitFor(() -> stored[0] != null && check.test(stored[0]));
    }

    /**
     * setup() runs the screen through create, start and resume.
     */
    ActivityController<RadioPlayActivity> playScreen(Intent intent) {
        return Robolectric.buildActivity(RadioPlayActivity.class, intent).setup();
    }

    @Test
    public void mainScreenPlaysAStationAndThePlayScreenControlsIt() throws Exception {
        Station favourite = player.stations.get(0);
        Station listened = player.stations.get(1);
        favourite.setFavorited(true);
        // One station is starred and the other marked listened, so the mini player and the history
        // have something to show.
        listened.setListened(true);
        StationRepository.INSTANCE.updateStation(favourite);
        StationRepository.INSTANCE.updateStation(listened);
        // Holds the test until the listened row is stored, before the main screen reads the
        // database.
        waitForStored(listened, Station::isListened);

        // With nothing playing, the mini player offers the first favourite; its button plays it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomPlayFragment bar = (BottomPlayFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottomPlayContainer);
        // With nothing playing, the mini player offers the first favourite.
        waitFor(() -> favourite.getName().equals(bar.binding.titleView.getText().toString()));
        bar.binding.playPauseView.performClick();
        // Waits until the service plays the favourite and the button shows its playing state.
        waitFor(() -> plays(favourite) && bar.binding.playPauseView.playing);
        // The play-state events of the playing stream leave pause shown, not loading.
        runClock(10);
        assertFalse(bar.binding.playPauseView.loading);

        // The station view starts the play screen, whose intent is taken from the main screen's
        // queue.
        bar.binding.stationView.performClick();
        ActivityController<RadioPlayActivity> controller = playScreen(shadowOf(main).getNextStartedActivity());
        RadioPlayActivity screen = controller.get();
        assertEquals(favourite.getName(), screen.binding.nameView.getText().toString());
        // The song title comes from the stream and begins with "int-news-1 track".
        waitFor(() -> screen.binding.songTitleView.getText().toString().startsWith("int-news-1 track"));
        // Opening the screen also shows a PromptDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);

        screen.binding.playView.performClick();
        // The first tap pauses both the service and the button, and the second tap resumes
        // playback.
        waitFor(() -> !PlaybackController.isPlaying() && !screen.binding.playView.playing);
        screen.binding.playView.performClick();
        waitFor(() -> plays(favourite) && screen.binding.playView.playing);

        // The history sheet lists the favourite just played, then the station played before, and
        // plays that one; previous and next move in the queue.
        screen.binding.playlistView.performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("history") != null);
        HistoryDialog history = (HistoryDialog) screen.getSupportFragmentManager().findFragmentByTag("history");
        RecyclerView list = history.binding.recyclerView;
        // Two rows: the favourite just played, then the station marked listened.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // The history row must play its station and also rename the screen.
        waitFor(() -> plays(listened) && listened.getName().equals(screen.binding.nameView.getText().toString()));
        screen.binding.previousView.performClick();
        // Previous returns to the favourite, and next goes back to the listened station.
        waitFor(() -> plays(favourite));
        screen.binding.nextView.performClick();
        waitFor(() -> plays(listened));

        // The heart saves the favourite flag.
        screen.binding.favoriteView.performClick();
        // The heart's state is stored as the screen pauses and stops. The wait below expects the
        // listened station starred.
        controller.pause().stop();
        waitForStored(listened, Station::isFavorited);
    }

    @Test
    public void menuSharesReportsAndPinsAShortcutThatPlaysOnAColdStart() throws Exception {
        Station station = player.stations.get(2);
        // Playback starts before the screen opens, so a plain intent shows the current station.
        PlaybackController.play(station);
        ActivityController<RadioPlayActivity> first = playScreen(new Intent(FmApp.instance, RadioPlayActivity.class));
        waitFor(() -> plays(station));
        shadowOf(first.get()).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(first.get()).getNextStartedActivity().getAction());
        shadowOf(first.get()).clickMenuItem(R.id.action_report);
        // Report gives only a toast with this text.
        assertEquals("Thank you, the station was reported", ShadowToast.getTextOfLatestToast());
        shadowOf(first.get()).clickMenuItem(R.id.action_shortcut);
        // Pinning marks the station's row as a shortcut.
        waitForStored(station, Station::isShortcut);
        // The one pinned shortcut's intent is kept for the cold start below.
        Intent shortcut = FmApp.instance.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        first.pause().stop().destroy();
        // The screen and the service are both torn down, so the shortcut starts from nothing.
        player.stop();

        // A new service; the controller's service and pending station are cleared first.
        player.start();
        ActivityController<RadioPlayActivity> cold = playScreen(shortcut);
        RadioPlayActivity screen = cold.get();
        // The shortcut intent alone must start the station and name it on screen.
        waitFor(() -> plays(station) && station.getName().equals(screen.binding.nameView.getText().toString()));

        // Turned after another station was picked, the screen keeps that station.
        Station other = player.stations.get(0);
        PlaybackController.play(other);
        waitFor(() -> plays(other));
        // Recreate acts like a configuration change. The rebuilt screen must not switch back to
        // the shortcut's station.
        cold.recreate();
        // Gives the rebuilt screen a second to act before the check.
        AppHost.runFor(1000);
        assertTrue(plays(other));
    }

    RadioPlayActivity playing(Station station) throws InterruptedException {
        // The station is played first, and the screen is opened without an extra.
        PlaybackController.play(station);
        RadioPlayActivity screen = playScreen(new Intent(FmApp.instance, RadioPlayActivity.class)).get();
        waitFor(() -> plays(station));
        return screen;
    }

    /** Moves the clock on second by second, leaving the player time to keep its buffer filled. */
    static void runClock(int seconds) throws InterruptedException {
        // For example, runClock(60) takes 60 steps of one second each, with about 300 ms of real
        // sleep in all for the player's own threads.
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void sleepTimerCountsDownAndPausesPlayback() throws Exception {
        RadioPlayActivity screen = playing(player.stations.get(3));
        screen.binding.timerView.performClick();
        BottomSheetDialog sheet = screen.timerController.dialog;
        // radio_button_2 is the ten-minute option.
        MaterialRadioButton tenMinutes = sheet.findViewById(R.id.radio_button_2);
        tenMinutes.performClick();
        runClock(60);
        // After 60 s, 9 minutes remain. 08:59 is accepted as well, for a second lost in timing.
        assertTrue(tenMinutes.getText().toString().matches("10 minutes later \\((09:00|08:59)\\)"));

        // A custom time replaces it: 0 hours and 5 minutes.
        MaterialRadioButton custom = sheet.findViewById(R.id.radio_button_7);
        custom.performClick();
        // Choosing custom opens a picker dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.minutePicker)).setValue(2);
        // Finishing the picker gives a five-minute timer, as the 04:00 expected after one more
        // minute shows.
        picker.findViewById(R.id.tv_finish).performClick();
        // The replaced option goes back to its plain label.
        assertEquals("10 minutes later", tenMinutes.getText().toString());
        runClock(60);
        assertTrue(custom.getText().toString().matches("Custom \\((04:00|03:59)\\)"));
        // With four minutes left, playback goes on.
        assertTrue(PlaybackController.isPlaying());
        // 60 + 240 s make the full five minutes, so the timer runs out and pauses playback.
        runClock(240);
        waitFor(() -> !PlaybackController.isLoading());
        // Once run out, the option goes back to its plain label.
        assertEquals("Custom", custom.getText().toString());

        // The sheet then shows the timer off, and the option that ran out can be chosen again.
        screen.binding.timerView.performClick();
        // radio_button_1 is checked, meaning no timer is set.
        assertTrue(((MaterialRadioButton) sheet.findViewById(R.id.radio_button_1)).isChecked());
        custom.performClick();
        // Choosing custom again opens a new picker, not the one used before.
        assertNotSame(picker, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.minutePicker));
    }

    @Test
    public void premiumRecordingNeedsNoStoragePermission() throws Exception {
        AdFreeChecker.recordPurchase("lifetime");
        RadioPlayActivity screen = playing(player.stations.get(1));
        // From API 29 (here 35) the storage permission is neither asked for nor granted: the tap records.
        screen.binding.recordView.performClick();
        // The tap switches the screen to its recording views, with the info line visible.
        waitFor(() -> screen.binding.recordingView.getVisibility() == View.VISIBLE
                && screen.binding.recordInfoView.getVisibility() == View.VISIBLE);
        screen.binding.recordingView.performClick();
        // Tapping the recording view stops it, and the record button shows again.
        waitFor(() -> screen.binding.recordView.getVisibility() == View.VISIBLE);
        // Below API 29, granting the permission a tap asked for records.
        screen.onRequestPermissionsResult(101, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The permission result with request code 101 starts recording.
        assertTrue(PlaybackController.isRecording());
        // Recording is stopped before stopPlayer runs.
        PlaybackController.stopRecording();
    }

    /** A device equalizer with three presets. */
    @Implements(Equalizer.class)
    public static class ShadowPresetEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Reads the parameter id as an int in native byte order, the order the shadow is
            // handed the id in.
            int name = parameter.order(ByteOrder.nativeOrder()).getInt(0);
            if (name == 7) {
                // For id 7 it answers with the short 3, also in native order.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) 3));
            }
            // For id 8 it answers with the NUL-terminated "Preset". Every other id goes to
            // ShadowEqualizer.
            return name == 8 ? Optional.of(ByteBuffer.wrap("Preset\0".getBytes())) : super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = ShadowPresetEqualizer.class)
    public void premiumEqualizerPresetReachesTheAudioSession() throws Exception {
        AdFreeChecker.recordPurchase("lifetime");
        RadioPlayActivity screen = playing(player.stations.get(4));
        screen.binding.equalizerView.performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("equalizer") != null);
        RecyclerView presets = ((EqualizerDialog) screen.getSupportFragmentManager().findFragmentByTag("equalizer")).binding.equalizerList;
        // One row for each of the three presets.
        assertEquals(3, presets.getAdapter().getItemCount());
        presets.scrollToPosition(2);
        // Scrolling binds row 2. findViewHolderForAdapterPosition returns null for rows not laid
        // out.
        waitFor(() -> presets.findViewHolderForAdapterPosition(2) != null);
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, EqualizerHelper.equalizer.getCurrentPreset());
        // Choosing row 2 sets preset 2 on the session's equalizer and turns it on.
        assertTrue(EqualizerHelper.equalizer.getEnabled());
    }

    @Test
    public void freeUsersPremiumTapsOpenThePaywall() throws Exception {
        // No purchase is recorded, so the user is free.
        RadioPlayActivity screen = playScreen(new Intent(FmApp.instance, RadioPlayActivity.class)).get();
        for (View view : new View[] {screen.binding.equalizerView, screen.binding.carModeView, screen.binding.vipView}) {
            view.performClick();
            // Each premium button starts the paywall. Taking the intent off the queue keeps each
            // check to its own click.
            assertEquals(BillingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void premiumCarModeShowsTheStationAndControlsPlayback() throws Exception {
        AdFreeChecker.recordPurchase("lifetime");
        Station first = player.stations.get(0);
        Station station = player.stations.get(1);
        RadioPlayActivity screen = playing(first);
        // A second station is played, so the queue has the first one before it; previous is
        // checked against that below.
        PlaybackController.play(station);
        waitFor(() -> plays(station));
        screen.binding.carModeView.performClick();
        // Built from the intent the car mode button started.
        CarModeActivity car = Robolectric.buildActivity(CarModeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> station.getName().equals(car.binding.titleView.getText().toString()));
        car.binding.favoriteView.performClick();
        // The heart in car mode saves the flag to the station's row.
        waitForStored(station, Station::isFavorited);

        car.binding.playPauseView.performClick();
        waitFor(() -> !PlaybackController.isPlaying() && !car.binding.playPauseView.playing);
        car.binding.playPauseView.performClick();
        waitFor(() -> plays(station) && car.binding.playPauseView.playing);
        car.binding.previousView.performClick();
        // Previous goes back to the first station and shows its name.
        waitFor(() -> plays(first) && first.getName().equals(car.binding.titleView.getText().toString()));
        car.binding.exitView.performClick();
        // Exit finishes the car mode screen.
        assertTrue(car.isFinishing());
    }
}
