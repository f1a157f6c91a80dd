package com.fm.radio.live.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.ui.play.PlayerSetup;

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
