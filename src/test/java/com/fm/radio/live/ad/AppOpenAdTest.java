/*
 * Drives the app-open ad flow in Robolectric against the AdStandIn ad stub: the cold-start splash,
 * the return from the background, failed loads and the premium path. Impressions are counted from
 * EventLogger log lines, and time moves with the main looper's clock. Each test starts the play
 * service and process lifecycle and clears the static ad state first, then renews the lifecycle
 * afterwards.
 */
package com.fm.radio.live.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.AdStandIn;
import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.ui.SplashActivity;
import com.fm.radio.live.ui.main.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdFreeChecker;
import unnamed.AdTimingState;
import unnamed.ContentFragment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /**
     * The request string AdStandIn records for the splash placement.
     */
    private static final String SPLASH_REQUEST = "splash:YOUR_SPLASH_PLACEMENT_ID";

    @Before
    public void reset() throws Exception {
        AppHost.startPlayService();
        AppHost.startProcessLifecycle();
        AdStandIn.failLoads = false;
        AdStandIn.requests.clear();
        AdOpenManager.adShowing = false;
        AdTimingState.lastShowRealtime = 0;
        AdTimingState.splashShown = false;
    }

    @After
    public void endProcess() {
        AppHost.resetProcessLifecycle();
    }

    private static void run(long millis) {
        // Advances the looper clock by millis, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long impressions() {
        // Each ad_impression line the app logs under EventLogger counts as one shown ad.
        return ShadowLog.getLogsForTag("EventLogger").stream().filter(log -> log.msg.startsWith("ad_impression")).count();
    }

    /** The window is covered for the ad (the one way AbstractMusicActivity takes part in it). */
    private static boolean covered(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ContentFragment);
    }

    private static void assertOpensMain(Activity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Cold start: the splash waits for the ad, shows it, then opens the main screen. */
    @Test
    public void coldStartShowsTheAdThenTheMainScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        run(100);
        assertTrue(AdStandIn.requests.contains(SPLASH_REQUEST));
        assertEquals(1, impressions());
        assertOpensMain(splash);
    }

    /** Back from the background: the ad shows again once its interval has passed, not before. */
    @Test
    public void returnFromTheBackgroundShowsItAgainAfterItsInterval() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        run(100);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroying the splash leaves the main screen as the only activity, as after a real
        // start.
        splash.pause().stop().destroy();
        AdOpenManager manager = FmApp.instance.adOpenManager;

        main.pause().stop();
        // A second in the background lets the manager mark the app as having left.
        run(1_000);
        assertTrue(manager.fromBackground);
        main.restart().resume();
        run(3_000);
        // Still one impression, the cold start's: the interval since it has not passed.
        assertEquals(1, impressions());

        main.pause().stop();
        run(AdTimingState.MIN_GAP_MS);
        // The last show is also moved back a full gap, so the interval has passed when the screen
        // resumes.
        manager.lastShowTime -= AdTimingState.MIN_GAP_MS;
        main.restart().resume();
        run(100);
        // 100 ms after resuming, the ad is showing, so the window is covered.
        assertTrue(covered(main.get()));
        run(3_000);
        assertEquals(2, impressions());
        assertFalse(covered(main.get()));
    }

    /** No fill: the splash gives up after its retries and goes on to the main screen. */
    @Test
    public void failedLoadsLetTheSplashGoOn() {
        AdStandIn.failLoads = true;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        run(1_000);
        // Three requests: the first load and the retries the splash makes before giving up.
        assertEquals(3, Collections.frequency(AdStandIn.requests, SPLASH_REQUEST));
        assertEquals(0, impressions());
        assertOpensMain(splash);
    }

    /** A premium user's start asks for no ad at all and does not wait. */
    @Test
    public void premiumUserGetsNoAdRequest() {
        AdFreeChecker.recordPurchase("premium_19.99");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Checked before the looper runs: the main screen opens at once, without waiting for an
        // ad.
        assertOpensMain(splash);
        // Running the whole timeout shows that no request is made later either.
        run(SplashActivity.AD_TIMEOUT_MS);
        assertTrue(AdStandIn.requests.isEmpty());
    }
}
