/*
 * Checks that a station added by hand through the custom station dialog is listed and plays when
 * tapped. The save goes through the list fragment's child dialog, and the new row appears in the
 * fragment's recycler.
 */
package com.fm.radio.live.ui.main;

import static com.fm.radio.live.AppHost.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.ui.play.PlayerSetup;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CustomStationListFragment;
import unnamed.FavoriteStationDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomStationsActivityTest {

    @Test
    public void anAddedStationIsListedAndPlays() throws Exception {
        PlayerSetup player = new PlayerSetup();
        CustomStationsActivity activity = Robolectric.buildActivity(CustomStationsActivity.class).setup().get();
        // The list fragment sits in the activity's fragment_container.
        CustomStationListFragment list = (CustomStationListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        list.binding.addButton.performClick();
        // The dialog appears in the fragment's child manager under "custom_station" only after the
        // click has been handled, so the test waits for it.
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag("custom_station") != null);
        FavoriteStationDialog dialog = (FavoriteStationDialog) list.getChildFragmentManager().findFragmentByTag("custom_station");
        dialog.binding.nameInput.setText("My own station");
        // The URL points at a local port on 127.0.0.1.
        dialog.binding.urlInput.setText("http://127.0.0.1:18080/my-own-station");
        dialog.binding.saveButton.performClick();

        RecyclerView stations = list.binding.recyclerView;
        // After the save, the list holds exactly the new station.
        waitFor(() -> stations.getChildCount() == 1);
        stations.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first adapter entry must be the one playing.
        waitFor(() -> PlayerSetup.plays(list.adapter.stations.get(0)));
        player.stop();
    }
}
