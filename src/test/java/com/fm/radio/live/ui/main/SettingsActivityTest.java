/*
 * Tests the settings screen. The language choice must change the texts of both the settings screen
 * and a newly started main screen, and the auto-play switch must keep its value across a new
 * settings screen. Each test first runs PlayerSetup and builds one settings screen.
 */
package com.fm.radio.live.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.ui.SplashActivity;
import com.fm.radio.live.ui.home.HomeFragment;
import com.fm.radio.live.ui.play.PlayerSetup;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.RecommendFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Built in open. Only the auto-play test uses it.
     */
    ActivityController<SettingsActivity> controller;

    @Before
    public void open() throws Exception {
        new PlayerSetup();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    /** Settings' title and language, the main screen's tabs and the home page's two buttons. */
    static String texts(SettingsActivity settings, MainActivity main) {
        // Idles the main looper first, so the tabs and the pager's page are ready. It then joins
        // with "|" the settings title, the language value, the home tab's search and all-stations
        // buttons, and one bottom-menu title for each tab.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.tabs[0];
        StringBuilder texts = new StringBuilder(settings.getSupportActionBar().getTitle() + "|" + settings.binding.languageValue.getText()
                + "|" + ((Button) home.binding.menuButton).getText() + "|" + ((Button) ((RecommendFragment) home.pagerAdapter.getItem(0)).binding.allCountryButton).getText());
        for (int i = 0; i < main.tabs.length; i++) {
            texts.append("|").append(main.binding.bottomNavigation.getMenu().getItem(i).getTitle());
        }
        return texts.toString();
    }

    @Test
    public void aLanguageChoiceShowsSettingsAndTheMainScreenInIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the splash from the launcher intent.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Idling the looper for the splash's ad timeout lets it go on and start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.AD_TIMEOUT_MS));
        // The main screen is built from the intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((HomeFragment) main.tabs[0]).binding.settingsButton.performClick();
        // The home tab's settings button started this screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The default language shows as "Follow system", and every text is in English.
        assertEquals("Settings|Follow system|Search|All stations|Home|Explore|My Stations|Mine", texts(settings, main));

        String[] expected = {"Ajustes|Español|Buscar|Todas las emisoras|Inicio|Explorar|Mis emisoras|Yo",
                "Settings|English|Search|All stations|Home|Explore|My Stations|Mine"};
        // Picks row 2, then row 1. expected[2 - pick] maps pick 2 to entry 0 (Spanish) and pick 1
        // to entry 1 (English).
        for (int pick = 2; pick >= 1; pick--) {
            settings.binding.languageItem.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pick, pick);
            // A pick starts a new main screen and then a new settings screen, and they leave the
            // queue in that order.
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals(expected[2 - pick], texts(settings, main));
        }
    }

    @Test
    public void theAutoPlaySwitchIsKept() {
        // The switch is on by default.
        assertTrue(controller.get().binding.autoPlaySwitch.isChecked());
        controller.get().binding.autoPlaySwitch.performClick();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A new screen reads the switch as off, so the click was stored.
        assertFalse(again.binding.autoPlaySwitch.isChecked());
    }
}
