/*
 * Checks that the player screen of a user who has not paid requests a native ad and shows it where
 * the cover was. Before each test the service is set up, ad loads are made to succeed, the request
 * log is emptied, and the ad cache is reset with the application context. The service is stopped
 * after each test.
 */
package com.fm.radio.live.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.AdStandIn;
import com.fm.radio.live.FmApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NativeAdCache;

@RunWith(RobolectricTestRunner.class)
public class PlayerNativeAdTest {
    PlayerSetup player;

    @Before
    public void startPlayer() throws Exception {
        player = new PlayerSetup();
        AdStandIn.failLoads = false;
        AdStandIn.requests.clear();
        // Clearing the instance makes getInstance create a new cache, which the next line gives a
        // context.
        NativeAdCache.instance = null;
        NativeAdCache.getInstance().context = FmApp.instance;
    }

    @After
    public void stopPlayer() {
        player.stop();
    }

    /** The player screen of a free user requests a native ad and shows it in place of the cover. */
    @Test
    public void playerShowsANativeAd() {
        RadioPlayActivity screen = Robolectric.buildActivity(RadioPlayActivity.class,
                new Intent(FmApp.instance, RadioPlayActivity.class)).setup().get();
        // Runs the posted load, so the request and the views can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The request is logged as "native:" followed by the placement id.
        assertTrue(AdStandIn.requests.contains("native:YOUR_PLACEMENT_ID"));
        assertEquals(View.VISIBLE, screen.binding.adView.getVisibility());
        // INVISIBLE, not GONE, so the cover still takes its space in the layout.
        assertEquals(View.INVISIBLE, screen.binding.coverView.getVisibility());
        // The ad view's first child is a text view showing the placement id.
        assertEquals("Ad: YOUR_PLACEMENT_ID", ((TextView) screen.binding.adView.getChildAt(0)).getText().toString());
    }
}
