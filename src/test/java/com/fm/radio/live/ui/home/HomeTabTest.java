/*
 * Robolectric tests of the main screen's home tab: its recommended rows, the country picker, the
 * buttons that open other screens, playing from a station list, the gift offer and how plays and
 * favourites reach the listened history. Before each test a playback service is started through
 * AppHost, images are switched off and the database is cleared on the disk executor. After each
 * test, images are switched back on. Rows load and writes land off the main thread, so most checks
 * poll with waitFor rather than asserting at once.
 */
package com.fm.radio.live.ui.home;

import static com.fm.radio.live.ui.BrowseTestSupport.count;
import static com.fm.radio.live.ui.BrowseTestSupport.tap;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.BrowseTestSupport;
import com.fm.radio.live.ui.StationListActivity;
import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.play.BottomPlayFragment;
import com.fm.radio.live.ui.play.RadioPlayActivity;
import com.fm.radio.live.ui.play.history.RecentActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.AppExecutors;
import unnamed.CountrySelectDialog;
import unnamed.GiftClickListener;
import unnamed.NoAdsClickListener;
import unnamed.RecommendFragment;
import unnamed.StationAdapter;
import unnamed.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Before
    public void bindService() throws Exception {
        // Starts the service the screens bind to. The list checks below also wait for
        // PlaybackController.service before tapping.
        AppHost.startPlayService();
        // Undone by onlineImages after each test.
        BrowseTestSupport.offlineImages();
        // The database outlives each test's application: the history starts empty.
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
    }

    @After
    public void onlineImages() {
        BrowseTestSupport.onlineImages();
    }

    /**
     * Covers the country flow end to end. With no stored country, the bundled list fills the page.
     * Picking US swaps it for the 3 US stations. The two page buttons open the full list and the
     * history, and a tap in the list is played and then shows up in the history.
     */
    @Test
    public void homeShowsTheBundledRowsThenFollowsThePickedCountry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted, so the tabs and the pager's pages exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.tabs[0];
        // The pager's first page holds the recommended rows that the counts below read.
        RecommendFragment page = (RecommendFragment) home.pagerAdapter.getItem(0);
        // No country yet: the English device's bundled list (6 stations) fills each row.
        assertEquals(6, count(page.binding.newsList));
        // The second pager tab's title, as shown on an English device.
        assertEquals("Genres", home.binding.tabLayout.getTabAt(1).getText());
        // A new view of the tab (detached and attached again) still follows the picked country.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        // Together with the detach above, this rebuilds the tab's view; the picker lookup that
        // follows must still find it.
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();

        // With no stored country the picker is on screen under this tag. Its row at the index of
        // "US" in codes is clicked, so the pick does not depend on the list's order.
        CountrySelectDialog picker = (CountrySelectDialog) main.getSupportFragmentManager().findFragmentByTag("CountrySelectFragment");
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, picker.codes.indexOf("US"), 0);
        // Lets the click's handlers run before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pick is stored in the default MMKV under "user_country", and it is what later starts
        // read.
        assertEquals("US", MMKV.defaultMMKV().decodeString("user_country"));
        assertEquals("US", home.lastCountry);
        // The first page is fetched again and polled: the US list has 3 rows, against 6 in the
        // bundled list.
        RecommendFragment usPage = (RecommendFragment) home.pagerAdapter.getItem(0);
        waitFor(() -> count(usPage.binding.newsList) == 3);

        usPage.binding.allCountryButton.performClick();
        // getNextStartedActivity takes the intent off the queue, so the next check reads only the
        // recent button's intent.
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(StationListActivity.class.getName(), all.getComponent().getClassName());
        usPage.binding.recentButton.performClick();
        Intent recent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecentActivity.class.getName(), recent.getComponent().getClassName());

        // The country's list: a tap plays the station through the service and records it.
        StationListActivity list = Robolectric.buildActivity(StationListActivity.class, all).setup().get();
        // Both conditions are needed: three rows to tap, and a bound service for the tap to play
        // through.
        waitFor(() -> count(list.binding.recyclerView) == 3 && PlaybackController.service != null);
        // The row at position 1 of the US list is "Classic Hits".
        tap(list.binding.recyclerView, 1);
        assertEquals("Classic Hits", PlaybackController.getCurrentStation().getName());
        // Built from the recent button's intent. Java only allows the assignment because
        // RecentActivity is a StationListActivity.
        StationListActivity history = Robolectric.buildActivity(RecentActivity.class, recent).setup().get();
        // The history holds exactly the one station played above.
        waitFor(() -> count(history.binding.recyclerView) == 1);
    }

    /**
     * The gift listener replaces the no-ads one only once both conditions hold: the first start
     * lies over three days back, and the paywall has been created four times.
     */
    @Test
    public void giftIsOfferedThreeDaysAfterTheFirstStartAndFourPaywallViews() throws Exception {
        HomeFragment home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().tabs[0];
        // A fresh start meets neither condition, so the no-ads listener is set.
        assertTrue(shadowOf(home.binding.giftAnimation).getOnClickListener() instanceof NoAdsClickListener);

        // 73 × 3,600,000 = 262,800,000 ms, one hour more than three days before now.
        MMKV.defaultMMKV().encode("appStartTime", System.currentTimeMillis() - 73 * 60 * 60 * 1000L);
        for (int i = 0; i < 4; i++) {
            // Each create counts as one paywall view, so this loop makes four.
            Robolectric.buildActivity(BillingActivity.class).create();
        }
        // A new main screen reads the start time and the view count again.
        home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().tabs[0];
        assertTrue(shadowOf(home.binding.giftAnimation).getOnClickListener() instanceof GiftClickListener);
    }

    /**
     * Checks that repeated taps each add one play, and that saving a favourite from one screen
     * keeps the flags and counts already stored. A restart then plays C from a fresh list whose
     * copy lacks the star, and the stored star must survive it.
     */
    @Test
    public void aPlayIsCountedOnceAndSavingOneFlagKeepsTheRest() throws Exception {
        // A single-slot list lets the observer lambda store the latest emission. It starts as
        // null, which describe turns into "".
        List<List<Station>> history = new ArrayList<>(Collections.singletonList(null));
        // observeForever needs no lifecycle owner, so the history is seen whichever screen is
        // open.
        StationRepository.INSTANCE.store.getListenedStations().observeForever(list -> history.set(0, list));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((RecommendFragment) ((HomeFragment) main.tabs[0]).pagerAdapter.getItem(0)).binding.newsList;
        waitFor(() -> count(list) == 6 && PlaybackController.service != null);
        // The names are read from the adapter, so the expected strings follow the bundled order
        // rather than fixed names.
        List<Station> rows = ((StationAdapter) list.getAdapter()).stations;
        String a = rows.get(0).getName(), b = rows.get(1).getName(), c = rows.get(2).getName();
        // Three taps on the same row must give a play count of 3, not 1.
        for (int i = 0; i < 3; i++) {
            tap(list, 0);
        }
        waitFor(() -> (a + ":3").equals(describe(history.get(0))));
        // B is played once; it will become the mini player's station.
        tap(list, 1);

        // B's play screen, opened from the mini player: its heart is tapped, then it stops.
        BottomPlayFragment bar = (BottomPlayFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottomPlayContainer);
        // The mini player shows B, so clicking its station view opens B's play screen.
        waitFor(() -> b.equals(bar.binding.titleView.getText().toString()));
        bar.binding.stationView.performClick();
        ActivityController<RadioPlayActivity> screen = Robolectric.buildActivity(RadioPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> screen.get().station != null);
        screen.get().binding.favoriteView.performClick();
        // The heart on this screen is saved while the screen goes through pause and stop. The wait
        // below expects B starred.
        screen.pause().stop();
        tap(list, 2);
        waitFor(() -> c.equals(bar.binding.titleView.getText().toString()));
        // C is starred from the mini player's own heart.
        bar.binding.favoriteView.performClick();
        // The newest play comes first. For example, "C:1* B:1* A:3" means C played once and
        // starred, B once and starred, and A three times unstarred.
        waitFor(() -> (c + ":1* " + b + ":1* " + a + ":3").equals(describe(history.get(0))));

        // A restart reads the bundled list afresh (C not favourite there); playing C from it again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView fresh = ((RecommendFragment) ((HomeFragment) again.tabs[0]).pagerAdapter.getItem(0)).binding.newsList;
        waitFor(() -> count(fresh) == 6);
        // Position 2 is C again. Its copy in the fresh list is not starred, yet the expected
        // string keeps C's star and raises its count to 2.
        tap(fresh, 2);
        String expected = c + ":2* " + b + ":1* " + a + ":3";
        waitFor(() -> expected.equals(describe(history.get(0))));
        // Another start, with the looper idled, must leave the history as it was. Opening the main
        // screen alone counts no play.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, describe(history.get(0)));
    }

    /** Each station's name, play count and, for a favourite, a star. */
    static String describe(List<Station> stations) {
        // Returns "" for null, so a poll made before the first emission just fails the comparison.
        // Two stations give, for example, "C:2* A:3".
        return stations == null ? "" : stations.stream()
                .map(s -> s.getName() + ":" + s.getPlayCount() + (s.isFavorited() ? "*" : "")).collect(Collectors.joining(" "));
    }
}
