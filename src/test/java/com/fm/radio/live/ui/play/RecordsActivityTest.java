package com.fm.radio.live.ui.play;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.PopupMenu;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.utils.UIUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.AppConstants;
import unnamed.AppExecutors;
import unnamed.RecordEntry;
import unnamed.StationItemBinding;
import unnamed.StreamRecorder;

@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {

    static void choose(StationItemBinding row, int item) {
        row.ivMore.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @After
    public void tearDown() {
        PlaybackController.service = null;
    }

    @Test
    public void recordingIsListedPlayedSharedAndDeleted() throws Exception {
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
        Station station = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE).get(0);
        AppHost.startPlayService();
        RecordsActivity screen = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        waitFor(() -> PlaybackController.service != null);
        PlaybackController.play(station);
        waitFor(PlaybackController::isPlaying);
        PlaybackController.startRecording();
        StreamRecorder.Session recording = (StreamRecorder.Session) PlaybackController.service.player.recorder;
        waitFor(() -> recording.recording.size > 50_000);
        PlaybackController.stopRecording();
        PlaybackController.stop();

        waitFor(() -> screen.records.size() == 1);
        RecordEntry entry = screen.records.get(0);
        assertTrue(entry.size > 0 && entry.duration > 0);
        screen.binding.recyclerView.measure(0, 0);
        screen.binding.recyclerView.layout(0, 0, 480, 800);
        StationItemBinding row = ((RecordsActivity.RecordAdapter.Holder) screen.binding.recyclerView.findViewHolderForAdapterPosition(0)).binding;
        assertEquals(UIUtil.formatDuration(entry.duration), row.durationView.getText().toString());
        assertEquals(Formatter.formatShortFileSize(screen, entry.size), row.sizeView.getText().toString());

        row.getRoot().performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(entry.uri, play.getDataString());
        choose(row, R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(entry.uri), share.getParcelableExtra(Intent.EXTRA_STREAM));
        choose(row, R.id.action_delete);
        waitFor(() -> screen.records.isEmpty());
        assertFalse(new File(entry.path).exists());
    }
}
