/*
 * Checks the explore tab's two pages, countries and languages. Their name lists carry station
 * counts in brackets, sorting reorders the countries, and tapping a row opens StationListActivity
 * for that country code or language. Each test first starts the play service through AppHost.
 */
package com.fm.radio.live.ui.explore;

import static com.fm.radio.live.ui.BrowseTestSupport.tap;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.ui.BrowseTestSupport;
import com.fm.radio.live.ui.StationListActivity;
import com.fm.radio.live.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NameListFragment;

@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {
    @Before
    public void bindService() throws Exception {
        AppHost.startPlayService();
    }

    /**
     * Switches the pager without animation and waits until that page's fragment, tagged "f" plus
     * its index, is in the child fragment manager.
     */
    private static NameListFragment page(ExploreFragment explore, int index) throws InterruptedException {
        explore.binding.viewPager.setCurrentItem(index, false);
        waitFor(() -> explore.getChildFragmentManager().findFragmentByTag("f" + index) != null);
        return (NameListFragment) explore.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void countriesAndLanguagesOpenTheirStations() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Showing tab 1 and idling the main looper creates the explore fragment in tabs[1].
        main.showTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        ExploreFragment explore = (ExploreFragment) main.tabs[1];
        // Region data is hidden, so no country has a discovery page.
        assertEquals(2, explore.binding.tabLayout.getTabCount());
        assertEquals("Countries", explore.binding.tabLayout.getTabAt(0).getText());

        NameListFragment countries = page(explore, 0);
        // Names carry station counts: "Australia (1)" is first before sorting, and "United States
        // (3)" is first after option 2.
        assertEquals("Australia (1)", countries.names.get(0));
        countries.binding.sortButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        assertEquals("United States (3)", countries.names.get(0));
        tap(countries.binding.recyclerView, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StationListActivity.class.getName(), intent.getComponent().getClassName());
        // The country row passes its code, "US", in the value extra.
        assertEquals("US", intent.getStringExtra("value"));

        NameListFragment languages = page(explore, 1);
        assertEquals("english (6)", languages.names.get(0));
        tap(languages.binding.recyclerView, 0);
        StationListActivity list = Robolectric.buildActivity(StationListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list loads in the background and must end with the 6 stations the language row
        // counted.
        waitFor(() -> BrowseTestSupport.count(list.binding.recyclerView) == 6);
    }
}
