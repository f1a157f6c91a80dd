/*
 * Tests the "My Stations" tab of the main screen. It has two pager pages, favourites (0) and
 * history (1), a header showing the current page's count, a search box that filters the page
 * shown, an action button that clears it, and a per-row menu that can unfavourite. Two bundled
 * stations are starred in the database first, and each check then polls until the page follows the
 * database.
 */
package com.fm.radio.live.ui.home.mine;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.play.PlayerSetup;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FavoriteStationsFragment;
import unnamed.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class MyStationsFragmentTest {

    /**
     * Reaches the recycler of the pager fragment at the given index: 0 is favourites, 1 is
     * history.
     */
    static RecyclerView list(MyStationsFragment fragment, int page) {
        return ((FavoriteStationsFragment) fragment.pagerAdapter.fragments.get(page)).binding.recyclerView;
    }

    @Test
    public void favouritesAndHistoryFollowTheDatabaseAndTheSearchBox() throws Exception {
        PlayerSetup player = new PlayerSetup();
        Station first = player.stations.get(0);
        Station second = player.stations.get(1);
        first.setFavorited(true);
        second.setFavorited(true);
        // Both starred stations are written through the repository, so the tab reads them from the
        // database.
        StationRepository.INSTANCE.updateStation(first);
        StationRepository.INSTANCE.updateStation(second);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the item creates the tab, and its binding is null until its view exists.
        main.binding.bottomNavigation.setSelectedItemId(R.id.tab_my_stations);
        MyStationsFragment fragment = (MyStationsFragment) main.tabs[2];
        waitFor(() -> fragment.binding != null && fragment.binding.countText.getText().toString().equals("count(2)"));
        RecyclerView favorites = list(fragment, 0);
        waitFor(() -> favorites.getChildCount() == 2);

        // Tapping a favourite plays it, and it joins the history.
        favorites.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> PlayerSetup.plays(first));
        // tabCounts[1] holds the history count. Playing a favourite raises it to 1.
        waitFor(() -> fragment.tabCounts[1] == 1);

        // The search box narrows the page shown.
        fragment.binding.searchInput.setText(second.getName());
        waitFor(() -> favorites.getAdapter().getItemCount() == 1);
        // The search narrows the list to one row, but the header still counts the whole page.
        assertEquals("count(2)", fragment.binding.countText.getText().toString());

        // The history page: its count in the header, the search cleared, then narrowed again.
        fragment.binding.viewPager.setCurrentItem(1, false);
        // The header switches to the history page's count.
        waitFor(() -> fragment.binding.countText.getText().toString().equals("count(1)"));
        // Changing pages empties the search box.
        assertEquals("", fragment.binding.searchInput.getText().toString());
        RecyclerView history = list(fragment, 1);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        fragment.binding.searchInput.setText(second.getName());
        // Only the first station was played, so searching for the second leaves no history rows.
        waitFor(() -> history.getAdapter().getItemCount() == 0);

        // The action button clears the page shown.
        fragment.binding.actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog's positive button empties the history page.
        waitFor(() -> fragment.tabCounts[1] == 0);

        // A favourite's menu removes it, and the page and its count follow the database.
        fragment.binding.viewPager.setCurrentItem(0, false);
        // Back on favourites, with the search cleared by the page change, both rows show again.
        waitFor(() -> favorites.getAdapter().getItemCount() == 2);
        favorites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreButton).performClick();
        // The row menu opens as a popup window, which the shadow application keeps as its latest
        // popup.
        shadowOf(FmApp.instance).getLatestPopupWindow().getContentView().findViewById(R.id.tv_favorite).performClick();
        waitFor(() -> fragment.binding.countText.getText().toString().equals("count(1)") && favorites.getAdapter().getItemCount() == 1);
        // The service is stopped here, at the end of this test.
        player.stop();
    }
}
