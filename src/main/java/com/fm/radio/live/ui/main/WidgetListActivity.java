/*
 * Lists home screen widgets as preview images in a two-column grid and can ask the launcher to pin
 * one. onCreate themes the bars and toolbar from MMKV, builds eight WidgetItem entries in display
 * order, and hands clicks to WidgetItemClickListener. requestWidgetPin takes an item's provider
 * class and requests the pin on Android 8.0 or later when the launcher supports it. It then
 * records an Analytics event, and shows a toast on any other outcome. SpacingItemDecoration gives
 * the grid cells even gaps.
 */
package com.fm.radio.live.ui.main;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.player.widget.RadioBigWidget;
import com.fm.radio.live.player.widget.RadioSmallWidget;
import com.fm.radio.live.player.widget.RadioTextWidget;
import com.fm.radio.live.player.widget.RadioWidget1;
import com.fm.radio.live.player.widget.RadioWidget2;
import com.fm.radio.live.player.widget.RadioWidget3;
import com.fm.radio.live.player.widget.RadioWidget4;
import com.fm.radio.live.player.widget.RadioWidget5;
import com.fm.radio.live.ui.AbstractMusicActivity;
import com.microsoft.appcenter.analytics.Analytics;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityWidgetListBinding;
import androidx.databinding.DataBindingUtil;
import unnamed.WidgetItemClickListener;

public class WidgetListActivity extends AbstractMusicActivity {
    public ActivityWidgetListBinding binding;

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_widget_list);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.widgets);
        }

        String theme = MMKV.defaultMMKV().decodeString("appTheme");
        if (theme != null && theme.equals("dark")) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.dark_toolbar_gb)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.dark_toolbar_gb)
                    .navigationBarDarkIcon(false)
                    .titleBar(binding.titleBar)
                    .init();

            binding.toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.light_toolbar_gb)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.light_toolbar_gb)
                    .navigationBarDarkIcon(true)
                    .titleBar(binding.titleBar)
                    .init();

            binding.toolbar.getNavigationIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }

        // The grid fills row by row, so this order is the on-screen order: previews 1 and 2 on the
        // first row, 3 and 4 on the second, and so on. Each entry pairs a preview drawable and a
        // flag with the provider class later used to pin it.
        List<WidgetAdapter.WidgetItem> widgets = new ArrayList<>();
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_1, true, RadioWidget1.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_2, true, RadioWidget2.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_3, true, RadioWidget3.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_4, true, RadioWidget4.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_5, true, RadioWidget5.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_classic, false, RadioSmallWidget.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_big, false, RadioBigWidget.class));
        widgets.add(new WidgetAdapter.WidgetItem(R.drawable.widget_preview_text, false, RadioTextWidget.class));

        WidgetAdapter adapter = new WidgetAdapter(widgets);
        adapter.onWidgetClickListener = new WidgetItemClickListener(this);

        // The two spans here must match the spanCount fixed in SpacingItemDecoration, or offsets
        // would be computed for the wrong columns.
        binding.widgetList.setLayoutManager(new GridLayoutManager(this, 2));

        // 12 density-independent pixels converted to pixels and truncated; at density 2.75 this is
        // 33.
        int spacing = (int) (12 * getResources().getDisplayMetrics().density);
        binding.widgetList.addItemDecoration(new SpacingItemDecoration(spacing));

        binding.widgetList.setAdapter(adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pinning needs Android 8.0 or later and a launcher that reports support; otherwise a toast
     * says pinning is not supported.
     */
    public static void requestWidgetPin(WidgetListActivity activity, WidgetAdapter.WidgetItem item) {
        Class<?> widgetClass = item.widgetClass;
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && appWidgetManager.isRequestPinAppWidgetSupported()) {
                ComponentName provider = new ComponentName(activity, widgetClass);
                // No extras and no success callback are passed, so the event below is logged as
                // soon as the request is made, whether or not the user then places the widget.
                appWidgetManager.requestPinAppWidget(provider, null, null);

                final Map<String, String> properties = new HashMap<>();
                // The event carries the provider's simple class name under the key widget.
                properties.put("widget", widgetClass.getSimpleName());
                Analytics.trackEvent("WidgetAdd", properties);
            } else {
                Toast.makeText(activity, R.string.widget_pin_not_supported, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from the manager lookup or the request ends with the same toast as the
            // unsupported case.
            e.printStackTrace();
            Toast.makeText(activity, R.string.widget_pin_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives a two-column grid equal gaps between columns and between rows, with no margin on the
     * outer edges.
     */
    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;
        public final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spanCount = 2;
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            int column = position % spanCount;

            // The horizontal gap is split so that neighbours add up to one spacing. With spacing
            // 33, column 0 gets left 0 and right 33 - 33/2 = 17, and column 1 gets left 33/2 = 16
            // and right 33 - 66/2 = 0. The gap is 17 + 16 = 33.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Items in the first row (positions 0 and 1) get no top offset; every later row gets
            // one spacing above it.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
