/*
 * Checks that the widget list shows its previews, and that tapping the first one pins a
 * RadioWidget1 when the launcher supports pinning.
 */
package com.fm.radio.live.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.fm.radio.live.player.widget.RadioWidget1;
import com.fm.radio.live.ui.play.PlayerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetListActivityTest {

    @Test
    public void tappingAPreviewAsksToPinItsWidget() throws Exception {
        new PlayerSetup();
        WidgetListActivity activity = Robolectric.buildActivity(WidgetListActivity.class).setup().get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
        // Pin support is switched on before the click, because the request depends on it.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        // The list offers 8 widget previews.
        assertEquals(8, activity.binding.widgetList.getAdapter().getItemCount());

        activity.binding.widgetList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pin request leaves exactly one widget id for RadioWidget1.
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(activity, RadioWidget1.class)).length);
    }
}
