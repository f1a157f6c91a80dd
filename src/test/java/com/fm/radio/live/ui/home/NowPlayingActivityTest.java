/*
 * Tests the screen that lists one country's stations and plays a tapped one. The country comes
 * from the "countryCode" extra, or from the stored "user_country" when there is none. A country
 * with no stations shows the empty view. Each test gets a fresh PlayerSetup and stops its service
 * afterwards.
 */
package com.fm.radio.live.ui.home;

import static com.fm.radio.live.ui.play.PlayerSetup.plays;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.ui.play.PlayerSetup;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingActivityTest {
    PlayerSetup player;

    @Before
    public void startPlayer() throws Exception {
        player = new PlayerSetup();
    }

    @After
    public void stopPlayer() {
        player.stop();
    }

    @Test
    public void listsTheCountrysStationsAndPlaysOne() throws Exception {
        // The code is passed as " us", with a leading space and in lower case. The wait below
        // expects 3 stations for it.
        Intent intent = new Intent(FmApp.instance, NowPlayingActivity.class).putExtra("countryCode", " us");
        NowPlayingActivity screen = Robolectric.buildActivity(NowPlayingActivity.class, intent).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        // Waits for the adapter count and for the loading view to be gone.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && screen.binding.loadingView.getVisibility() == View.GONE);
        // The rows must be laid out before child 0 can be clicked.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The first station in the adapter is the one tapped, so it must be the one playing.
        waitFor(() -> plays(screen.adapter.stations.get(0)));

        // Without an extra the stored country is used; a country without stations shows the empty view.
        MMKV.defaultMMKV().encode("user_country", "zz");
        NowPlayingActivity empty = Robolectric.buildActivity(NowPlayingActivity.class).setup().get();
        waitFor(() -> empty.binding.emptyView.getVisibility() == View.VISIBLE);
        // The adapter holds no rows at all, not just hidden ones.
        assertEquals(0, empty.adapter.getItemCount());
    }
}
