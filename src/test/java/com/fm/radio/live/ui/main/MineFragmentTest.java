/*
 * Checks that each entry of the "Mine" tab starts the expected screen or system action.
 */
package com.fm.radio.live.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.billing.subscription.SubscriptionManagementActivity;
import com.fm.radio.live.ui.play.PlayerSetup;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Clicks the entry and takes the next started intent off the queue. A chooser is unwrapped to
     * its EXTRA_INTENT. The method returns the target class name for an explicit intent, and
     * otherwise the action: a mail entry, for example, gives ACTION_SENDTO.
     */
    static String opened(MainActivity main, View entry) {
        entry.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // Created only for its side effects: a fresh service, an empty database and reset playback
        // state.
        new PlayerSetup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigation.setSelectedItemId(R.id.tab_mine);
        // Runs the tab switch, so tabs[3] has a view to read.
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.tabs[3];

        assertEquals(BillingActivity.class.getName(), opened(main, mine.binding.subscribeItem));
        assertEquals(SubscriptionManagementActivity.class.getName(), opened(main, mine.binding.premiumItem));
        assertEquals(SettingsActivity.class.getName(), opened(main, mine.binding.settingsItem));
        assertEquals(WidgetListActivity.class.getName(), opened(main, mine.binding.widgetsItem));
        assertEquals(Intent.ACTION_SENDTO, opened(main, mine.binding.feedbackItem));
        assertEquals(Intent.ACTION_SENDTO, opened(main, mine.binding.contactItem));
        // The battery optimisation entry is visible here, before it is clicked.
        assertEquals(View.VISIBLE, mine.binding.batteryOptimizationItem.getVisibility());
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, opened(main, mine.binding.batteryOptimizationItem));
    }
}
