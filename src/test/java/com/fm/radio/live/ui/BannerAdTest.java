/*
 * Checks that a genre list screen requests and shows a banner ad for a free user, and that once a
 * subscription is recorded the screen has no banner space and makes no ad request.
 */
package com.fm.radio.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.AdStandIn;
import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdFreeChecker;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    @Before
    public void reset() throws Exception {
        // Before each test the play service is started, ad loads are set to succeed and recorded
        // requests are cleared, so request checks see only the current test.
        AppHost.startPlayService();
        AdStandIn.failLoads = false;
        AdStandIn.requests.clear();
    }

    /**
     * Opens the news genre and idles the main looper so work posted during setup has run before
     * the test reads the views.
     */
    private static GenresActivity openGenre() {
        Intent intent = new Intent(FmApp.instance, GenresActivity.class).putExtra("genre", "news");
        GenresActivity activity = Robolectric.buildActivity(GenresActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A list screen requests a banner and shows it; a premium user's screen has no banner space. */
    @Test
    public void listScreenShowsABannerUnlessPremium() {
        GenresActivity free = openGenre();
        assertTrue(AdStandIn.requests.contains("banner:YOUR_BANNER_PLACEMENT_ID"));
        assertEquals(View.VISIBLE, free.binding.bannerContainer.getVisibility());
        // The banner is the container's first child, and its own first child is the text view
        // holding "Ad: " plus the requested placement id.
        ViewGroup banner = (ViewGroup) free.binding.bannerContainer.getChildAt(0);
        assertEquals("Ad: YOUR_BANNER_PLACEMENT_ID", ((TextView) banner.getChildAt(0)).getText().toString());

        AdFreeChecker.recordSubscription("monthly");
        // Requests are cleared again so the emptiness check covers only the premium screen.
        AdStandIn.requests.clear();
        GenresActivity premium = openGenre();
        assertEquals(View.GONE, premium.binding.bannerContainer.getVisibility());
        assertTrue(AdStandIn.requests.isEmpty());
    }
}
