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

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.BrowseTestSupport;
import com.fm.radio.live.ui.StationListActivity;
import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.play.history.RecentActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppExecutors;
import unnamed.CountrySelectDialog;
import unnamed.GiftClickListener;
import unnamed.NoAdsClickListener;
import unnamed.RecommendFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Before
    public void bindService() throws Exception {
        AppHost.startPlayService();
        BrowseTestSupport.offlineImages();
        // The database outlives each test's application: the history starts empty.
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
    }

    @After
    public void onlineImages() {
        BrowseTestSupport.onlineImages();
    }

    @Test
    public void homeShowsTheBundledRowsThenFollowsThePickedCountry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.tabs[0];
        RecommendFragment page = (RecommendFragment) home.pagerAdapter.getItem(0);
        // No country yet: the English device's bundled list (6 stations) fills each row.
        assertEquals(6, count(page.binding.newsList));
        assertEquals("Genres", home.binding.tabLayout.getTabAt(1).getText());

        CountrySelectDialog picker = (CountrySelectDialog) main.getSupportFragmentManager().findFragmentByTag("CountrySelectFragment");
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, picker.codes.indexOf("US"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("US", MMKV.defaultMMKV().decodeString("user_country"));
        assertEquals("US", home.lastCountry);
        RecommendFragment usPage = (RecommendFragment) home.pagerAdapter.getItem(0);
        waitFor(() -> count(usPage.binding.newsList) == 3);

        usPage.binding.allCountryButton.performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(StationListActivity.class.getName(), all.getComponent().getClassName());
        usPage.binding.recentButton.performClick();
        Intent recent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecentActivity.class.getName(), recent.getComponent().getClassName());

        // The country's list: a tap plays the station through the service and records it.
        StationListActivity list = Robolectric.buildActivity(StationListActivity.class, all).setup().get();
        waitFor(() -> count(list.binding.recyclerView) == 3 && PlaybackController.service != null);
        tap(list.binding.recyclerView, 1);
        assertEquals("Classic Hits", PlaybackController.getCurrentStation().getName());
        StationListActivity history = Robolectric.buildActivity(RecentActivity.class, recent).setup().get();
        waitFor(() -> count(history.binding.recyclerView) == 1);
    }

    @Test
    public void giftIsOfferedThreeDaysAfterTheFirstStartAndFourPaywallViews() throws Exception {
        HomeFragment home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().tabs[0];
        assertTrue(shadowOf(home.binding.giftAnimation).getOnClickListener() instanceof NoAdsClickListener);

        MMKV.defaultMMKV().encode("appStartTime", System.currentTimeMillis() - 73 * 60 * 60 * 1000L);
        for (int i = 0; i < 4; i++) {
            Robolectric.buildActivity(BillingActivity.class).create();
        }
        home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().tabs[0];
        assertTrue(shadowOf(home.binding.giftAnimation).getOnClickListener() instanceof GiftClickListener);
    }
}
