package com.fm.radio.live.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.ui.play.PlayerSetup;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    ActivityController<SettingsActivity> controller;

    @Before
    public void open() throws Exception {
        new PlayerSetup();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    /** The status bar colour the screen's theme gives. */
    static int statusBarColour(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, value, true);
        return value.data;
    }

    @Test
    public void theThemeSwitchTurnsEveryScreenDark() {
        SettingsActivity light = controller.get();
        int lightColour = statusBarColour(light);
        light.binding.themeSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("dark", MMKV.defaultMMKV().decodeString("appTheme"));
        SettingsActivity dark = controller.get();
        assertTrue(dark != light && dark.binding.themeSwitch.isChecked());
        int darkColour = light.getColor(R.color.dark_toolbar_gb);
        assertTrue(lightColour != darkColour);
        assertEquals(darkColour, statusBarColour(dark));
        assertEquals(darkColour, statusBarColour(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void aLanguageChoiceAppliesToTheScreen() {
        controller.get().binding.languageItem.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();

        SettingsActivity settings = controller.get();
        assertEquals("fr", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(settings.getResources().getStringArray(R.array.language_options)[4], settings.binding.languageValue.getText().toString());
    }

    @Test
    public void theAutoPlaySwitchIsKept() {
        assertTrue(controller.get().binding.autoPlaySwitch.isChecked());
        controller.get().binding.autoPlaySwitch.performClick();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(again.binding.autoPlaySwitch.isChecked());
    }
}
