/*
 * Tests the search screen, reached from the home tab's search button. Text narrows the bundled
 * list and clearing it restores the list, the filter dialog limits the results, and the layout
 * button switches to a grid. A French device gets the default list. A playback service is started
 * before each test.
 */
package com.fm.radio.live.ui.main.search;

import static com.fm.radio.live.ui.BrowseTestSupport.count;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.ui.BrowseTestSupport;
import com.fm.radio.live.ui.home.HomeFragment;
import com.fm.radio.live.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void bindService() throws Exception {
        AppHost.startPlayService();
    }

    /**
     * Gives, for example, "All stations Results: 6", with the filter label and the result count
     * joined by a space.
     */
    private static String header(SearchActivity activity) {
        return activity.binding.filterLabel.getText() + " " + activity.binding.resultCountView.getText();
    }

    @Test
    public void searchNarrowsRestoresAndFilters() throws Exception {
        // The home tab's search entry opens the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeFragment) main.tabs[0]).binding.menuButton.performClick();
        // Built from the intent the home tab's button started.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The English device's bundled list, from four countries.
        assertEquals(6, count(activity.binding.recyclerView));
        // With no filter set, the label reads "All stations" and all 6 bundled results count.
        assertEquals("All stations Results: 6", header(activity));

        // Only one of the six bundled stations matches "jazz".
        activity.binding.searchInput.setText("jazz");
        waitFor(() -> count(activity.binding.recyclerView) == 1);
        assertEquals("All stations Results: 1", header(activity));
        // Clearing the text brings back all 6 rows.
        activity.binding.searchInput.setText("");
        waitFor(() -> count(activity.binding.recyclerView) == 6);

        // In the filter dialog, row 2 keeps 2 stations, and the screen stores 2 as its selected
        // index.
        activity.binding.filterButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        waitFor(() -> count(activity.binding.recyclerView) == 2);
        assertEquals(2, activity.selectedFilterIndex);

        activity.binding.layoutToggleButton.performClick();
        // After the toggle, the grid has 4 columns.
        assertEquals(4, activity.layoutManager.getSpanCount());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aLanguageWithoutAListGetsTheDefaultList() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(5, count(activity.binding.recyclerView));
        assertEquals("International Results: 5", header(activity));
    }
}
