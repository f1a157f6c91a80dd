/*
 * Walks the genre screen from the home tab's genres page. The test opens the news genre, checks
 * the station order after each sort option, filters by search text, and toggles between a list and
 * a four-column grid. It then opens a second genre while the disk executor is held, to show that
 * the new screen's list stays empty until its own load finishes. Each test first starts the play
 * service through AppHost.
 */
package com.fm.radio.live.ui;

import static com.fm.radio.live.ui.BrowseTestSupport.count;
import static com.fm.radio.live.ui.BrowseTestSupport.tap;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.home.HomeFragment;
import com.fm.radio.live.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import unnamed.NameListFragment;

@RunWith(RobolectricTestRunner.class)
public class GenresActivityTest {
    @Before
    public void bindService() throws Exception {
        AppHost.startPlayService();
    }

    /**
     * Joins the adapter's station names, each followed by ", ", e.g. "Easy Jazz, " for a single
     * station.
     */
    private static String names(GenresActivity activity) {
        StringBuilder names = new StringBuilder();
        for (Station station : activity.adapter.stations) {
            names.append(station.getName()).append(", ");
        }
        return names.toString();
    }

    /**
     * The search button opens a list dialog; clicking row option of the latest dialog applies that
     * sort.
     */
    private static void sort(GenresActivity activity, int option) {
        activity.binding.searchButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, 0);
    }

    @Test
    public void genreStationsSortFilterAndSwitchToAGrid() throws Exception {
        // The home tab's genres page opens the genre.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 is the home fragment, and page 1 of its pager is the genres list.
        HomeFragment home = (HomeFragment) main.tabs[0];
        home.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NameListFragment genres = (NameListFragment) home.pagerAdapter.getItem(1);
        // Taps the row at the index of "news" in the page's keys; MainActivity records the
        // GenresActivity intent, which the next line builds from.
        tap(genres.binding.recyclerView, genres.keys.indexOf("news"));
        GenresActivity activity = Robolectric.buildActivity(GenresActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The adapter appears only after the stations have loaded, so it is polled rather than
        // read at once.
        waitFor(() -> activity.adapter != null);
        assertEquals("City News Radio, Morning Talk, World News, ", names(activity));

        // Option 1 reverses the name order, option 2 gives a third order, and option 0 restores
        // the first order.
        sort(activity, 1);
        assertEquals("World News, Morning Talk, City News Radio, ", names(activity));
        sort(activity, 2);
        assertEquals("World News, City News Radio, Morning Talk, ", names(activity));
        sort(activity, 0);
        assertEquals("City News Radio, Morning Talk, World News, ", names(activity));

        // "morning" in lower case matches only Morning Talk; the clear button brings back all 3
        // stations.
        activity.binding.searchInput.setText("morning");
        waitFor(() -> count(activity.binding.recyclerView) == 1);
        activity.binding.clearButton.performClick();
        waitFor(() -> count(activity.binding.recyclerView) == 3);

        // The view-mode button switches the layout manager between 4 spans and 1.
        activity.binding.viewModeButton.performClick();
        assertEquals(4, activity.layoutManager.getSpanCount());
        activity.binding.viewModeButton.performClick();
        assertEquals(1, activity.layoutManager.getSpanCount());

        // Another genre whose list loads later shows none of the first genre's stations meanwhile.
        CountDownLatch loading = AppHost.holdDiskIO();
        GenresActivity jazz = Robolectric.buildActivity(GenresActivity.class,
                new Intent(main, GenresActivity.class).putExtra("genre", "jazz").putExtra("by", "bytagexact")).setup().get();
        assertNull(jazz.adapter);
        loading.countDown();
        waitFor(() -> jazz.adapter != null);
        assertEquals("Easy Jazz, ", names(jazz));
    }
}
