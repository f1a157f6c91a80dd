/*
 * Tests InterstitialAdManager against AdStandIn, whose requests list records every load request.
 * The @Before step clears AdStandIn's flags, the manager singleton and the last show time, so each
 * test starts with no loaded ad and no gap in force. Main-looper idling is what lets queued loads
 * finish and a shown ad close. The first test walks one ad from load to show to reload, then
 * checks the minimum gap. The second test shows that a recorded subscription suppresses every
 * request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.AdStandIn;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * Each interstitial load is recorded under this string, which is built from the placement id.
     */
    private static final String REQUEST = "interstitial:" + InterstitialAdManager.PLACEMENT_ID;

    @Before
    public void reset() {
        AdStandIn.failLoads = false;
        AdStandIn.requests.clear();
        // Clearing the singleton makes getInstance build a fresh manager with no loaded ad.
        InterstitialAdManager.instance = null;
        // Resets the last show time, so a show from an earlier test cannot hold this one back.
        AdTimingState.lastShowRealtime = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shown once loaded, reloaded after it closes, then held back until the full-screen gap has passed. */
    @Test
    public void showsWhenLoadedAndKeepsTheGap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Nothing is loaded yet, so the call only starts a load and shows nothing.
        manager.show(activity, "state");
        assertFalse(manager.showing);
        idle();
        assertTrue(manager.isReady());

        manager.show(activity, "state");
        assertTrue(manager.showing);
        idle();
        // Idling lets the shown ad close, which clears showing and queues a reload.
        assertFalse(manager.showing);
        assertTrue(manager.hasShownThisSession());
        // There are two requests: the load started by the first show, and the reload after the ad
        // closed.
        assertEquals(List.of(REQUEST, REQUEST), AdStandIn.requests);
        // The reloaded ad is ready, but the gap since the last show still blocks it.
        assertTrue(manager.isReady() && manager.isBlocked());

        manager.show(activity, "genres");
        assertFalse(manager.showing);
        // Advancing the looper clock by exactly MIN_GAP_MS is enough for the next show to go
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdTimingState.MIN_GAP_MS));
        manager.show(activity, "genres");
        assertTrue(manager.showing);
    }

    /** A premium user's screens ask for no interstitial at all. */
    @Test
    public void premiumUserGetsNoRequest() {
        AdFreeChecker.recordSubscription("monthly");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager.getInstance().preload(activity, "load");
        InterstitialAdManager.getInstance().show(activity, "search");
        idle();
        // Neither preload nor show made a request once the subscription was recorded.
        assertTrue(AdStandIn.requests.isEmpty());
    }
}
