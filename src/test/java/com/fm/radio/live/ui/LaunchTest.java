/*
 * Checks the launch path: the package's launch intent opens SplashActivity, which finishes after
 * its ad timeout and starts MainActivity. MainActivity must open on tab 0 with one tab per
 * bottom-navigation item.
 */
package com.fm.radio.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherHandsOverToTheMainScreen() throws Exception {
        AppHost.startPlayService();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing the main looper's clock by AD_TIMEOUT_MS runs what the splash posted for that
        // delay, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.AD_TIMEOUT_MS));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, main.currentTab);
        // The tab array must hold one entry per bottom-navigation menu item.
        assertEquals(main.binding.bottomNavigation.getMenu().size(), main.tabs.length);
    }
}
