/*
 * Tests NativeAdCache through a listener that collects each delivered ad in order and counts
 * failures. Before each test, AdStandIn's flags and request list are reset, the cache singleton is
 * cleared, and AdConfigManager's load and impression maps are emptied, so every placement starts
 * cold. The first test follows an ad through load, render, a cached repeat and a click that loads
 * a fresh one. The second test covers a failed load and then a stale impression, which hands out
 * the cached ad while requesting a new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.core.api.AdStandIn;
import com.anythink.nativead.api.NativeAd;
import com.fm.radio.live.ad.view.NativeRenderView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdCacheTest {
    /**
     * Ads are kept in delivery order, so index i is the listener's i-th delivery.
     */
    private final List<NativeAd> loaded = new ArrayList<>();
    private int failures;
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded(NativeAd nativeAd) {
            loaded.add(nativeAd);
        }

        @Override
        public void onAdFailed() {
            failures++;
        }
    };

    @Before
    public void reset() {
        AdStandIn.failLoads = false;
        AdStandIn.requests.clear();
        NativeAdCache.instance = null;
        // Both maps are keyed by placement id, so emptying them forgets every earlier load and
        // impression.
        AdConfigManager.getInstance().loadTimes.clear();
        AdConfigManager.getInstance().impressionTimes.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loaded once and shown; asked again it comes from the cache; a click on it loads a fresh one. */
    @Test
    public void loadsCachesAndRefreshesAfterAClick() {
        NativeAdCache cache = NativeAdCache.getInstance();
        cache.requestAd("native_1", listener);
        idle();
        assertEquals(1, loaded.size());
        NativeRenderView view = new NativeRenderView(RuntimeEnvironment.getApplication(), null);
        // Rendering adds one child view and records an impression time for the placement.
        view.setNativeAd(loaded.get(0));
        assertEquals(1, view.getChildCount());
        assertTrue(AdConfigManager.getInstance().impressionTimes.containsKey("native_1"));

        cache.requestAd("native_1", listener);
        // A cached ad is delivered at once, with no idle, and it is the very same object.
        assertSame(loaded.get(0), loaded.get(1));
        // The cached answer made no new load request.
        assertEquals(1, AdStandIn.requests.size());

        // Clicking the rendered ad's view starts a fresh load for the same placement.
        view.getChildAt(0).performClick();
        idle();
        assertEquals(List.of("native:native_1", "native:native_1"), AdStandIn.requests);
        // The third delivery is the newly loaded ad, not the cached one.
        assertNotSame(loaded.get(0), loaded.get(2));
    }

    /** A failed load tells the listener; an ad seen longer ago than its window is handed out but refreshed. */
    @Test
    public void failureAndStaleAd() {
        NativeAdCache cache = NativeAdCache.getInstance();
        AdStandIn.failLoads = true;
        cache.requestAd("native_2", listener);
        idle();
        assertEquals(1, failures);

        AdStandIn.failLoads = false;
        cache.requestAd("native_2", listener);
        idle();
        assertEquals(1, loaded.size());
        // Backdates the impression by 60 s, beyond the placement's window, so the cached ad counts
        // as stale.
        AdConfigManager.getInstance().impressionTimes.put("native_2", System.currentTimeMillis() - 60_000L);
        cache.requestAd("native_2", listener);
        assertSame(loaded.get(0), loaded.get(1));
        // Three requests: the failed load, the successful one, and the refresh started by the
        // stale impression.
        assertEquals(3, AdStandIn.requests.size());
    }
}
