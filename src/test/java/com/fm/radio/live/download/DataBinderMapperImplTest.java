/*
 * Checks the generated data-binding mapper against the real layouts. Every portrait key in its
 * lookup table is inflated through DataBindingUtil and must yield the expected binding class, with
 * every instance View field filled. `expectedClass` derives that class from the layout name, and
 * NAMED covers the bindings whose names break the pattern. The landscape car-mode layout is
 * checked after switching qualifiers, and the second test feeds the mapper ids, views and keys it
 * cannot match.
 */
package com.fm.radio.live.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fmradio.radiostation.livefm.musicradio.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /** Bindings whose names do not follow their layout's. */
    private static final Map<String, String> NAMED = Map.of(
            "activity_radio_play", "PlayerBinding", "activity_records", "AppBarRecyclerBinding",
            "activity_splash", "PlayerItemBinding", "item_record", "StationItemBinding",
            "activity_now_playing", "NowPlayingBinding", "activity_state_stations", "StateBinding",
            "activity_cancel_question", "CancelQuestionBinding", "activity_cancel_subscription", "CancelSubscriptionBinding",
            "activity_subscription_management", "SubscriptionManagementBinding");

    private static LayoutInflater inflater() {
        // Inflation runs under the app's light theme, so theme attributes the layouts reference
        // resolve.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light));
    }

    private static String expectedClass(String layout) {
        // Turns a snake_case layout name into PascalCase plus "Binding", e.g. activity_car_mode
        // becomes ActivityCarModeBinding; NAMED overrides this, so item_record gives
        // unnamed.StationItemBinding. An empty word, as from a doubled underscore, would throw at
        // `charAt(0)`.
        StringBuilder name = new StringBuilder();
        for (String word : layout.split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return "unnamed." + NAMED.getOrDefault(layout, name + "Binding");
    }

    /** Inflates through DataBindingUtil, as the screens do, and checks the binding and every view it holds. */
    private static void assertBinds(int layoutId, String expectedClass) throws IllegalAccessException {
        // A null parent with attach false returns the binding the mapper built, the same way the
        // screens obtain theirs.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater(), layoutId, null, false);
        assertEquals(expectedClass, binding.getClass().getName());
        // The root must lead back to the same binding, which shows the mapper registered it on the
        // root view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // Walks from the concrete binding class up to ViewDataBinding, so View fields declared in
        // intermediate superclasses are checked too.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only instance View fields are checked; a null one means that view was not bound
                // from the inflated layout.
                if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(expectedClass + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void everyLayoutInTheTableInflatesToItsBinding() throws Exception {
        // sKeys maps tag strings of the form "layout/<name>_0" to layout ids.
        for (Map.Entry<String, Integer> entry : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            // The regex strips the "layout/" prefix and the trailing "_0", so
            // "layout/item_record_0" becomes "item_record"; landscape keys keep their prefix and
            // are skipped below.
            String layout = entry.getKey().replaceAll("^layout/|_0$", "");
            if (!entry.getKey().startsWith("layout-land/")) {
                assertBinds(entry.getValue(), expectedClass(layout));
            }
        }
        // The landscape variant shares its id with the portrait one, so it is only reached after
        // switching the qualifiers.
        RuntimeEnvironment.setQualifiers("+land");
        assertBinds(R.layout.activity_car_mode, "unnamed.ActivityCarModeLandBinding");
    }

    @Test
    public void rejectsViewsItCannotMatch() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View untagged = new FrameLayout(RuntimeEnvironment.getApplication());
        // An id the mapper has no entry for yields null rather than an exception.
        assertNull(mapper.getDataBinder(null, untagged, R.layout.abc_list_menu_item_layout));
        // A known layout on a view that carries no tag throws.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, untagged, R.layout.item_top));
        untagged.setTag("layout/item_alarm_0");
        // A tag naming a different layout from the given id throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, untagged, R.layout.item_top));
        // An unknown key maps to 0, and the landscape key resolves to the same id as the portrait
        // layout.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(R.layout.activity_car_mode, mapper.getLayoutId("layout-land/activity_car_mode_0"));
    }
}
