/*
 * Draws a radio home-screen widget laid out for a 350x170dp base and scales it to the size the
 * launcher reports. The resize, enable and update-broadcast callbacks all end in onUpdate.
 * onUpdate reads the current station, the now-playing info and the ad-free flag once, then handles
 * each widget id in turn. For each one it derives a scale, resizes the anchor, padding, text and
 * button bitmaps, and sets up one of three click layouts: billing for non-ad-free users, service
 * actions when a station is selected, or an init action when none is. Each branch ends by pushing
 * its RemoteViews with updateAppWidget.
 */
package com.fm.radio.live.player.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.main.MainActivity;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.StreamInfo;
import unnamed.PlaybackManager;
import unnamed.DimenScaler;
import androidx.core.content.ContextCompat;
import unnamed.IntentUtils;
import unnamed.AdFreeChecker;

/**
 * 桌面 Widget 4
 * 基准尺寸：350x170dp
 */
public class RadioWidget4 extends AppWidgetProvider
{
    /**
     * Public static copy of the playback state that any class can read. Only onUpdate writes it,
     * and only when it applies a scale of at least 0.05, so it stays false until such a widget has
     * been drawn.
     */
    public static boolean isPlaying = false;

    // 内容区域基准边距（dp，350x170单位）
    public final float[] contentPadding = {24, 26, 14, 26};

    /**
     * Runs when the user resizes a widget. Calling onUpdate for just this id recomputes the scale
     * from the new options bundle.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Runs when the first instance of this provider is placed. It renders every existing id so the
     * widget does not stay at the layout defaults until the next update broadcast.
     */
    @Override
    public final void onEnabled(Context context)
    {
        super.onEnabled(context);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, RadioWidget4.class);
        int[] ids = appWidgetManager.getAppWidgetIds(cn);

        if ((ids != null) && (ids.length != 0)) {
            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        }
    }

    /**
     * super.onReceive already routes update broadcasts that carry ids to onUpdate. This branch
     * covers an update broadcast with no EXTRA_APPWIDGET_IDS, or an empty array, and refreshes
     * every instance of this provider instead.
     */
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if ((appWidgetIds == null) || (appWidgetIds.length == 0)) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName cn = new ComponentName(context, RadioWidget4.class);
                int[] ids = appWidgetManager.getAppWidgetIds(cn);
                if ((ids != null) && (ids.length != 0)) {
                    onUpdate(context, AppWidgetManager.getInstance(context), ids);
                }
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        if ((appWidgetIds == null) || (appWidgetIds.length == 0)) {
            return;
        }

        // Read once before the loop, so every widget in one pass shows the same station, title and
        // paid state.
        final Station currentStation = PlaybackManager.getInstance().getCurrentStation();
        final StreamInfo nowPlaying = PlaybackManager.getInstance().getNowPlaying();
        final boolean adFree = AdFreeChecker.isAdFree();

        for (int widgetId : appWidgetIds)
        {
            Intent intent = new Intent(context, MainActivity.class);
            // Request codes 401 to 407 keep these PendingIntents apart. Two intents that differ
            // only in extras under the same code share one PendingIntent, and FLAG_UPDATE_CURRENT
            // lets the latest one overwrite the extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 401, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_4);
            views.setOnClickPendingIntent(R.id.content_container, pendingIntent);
            views.setOnClickPendingIntent(R.id.titleTextView, pendingIntent);

            // The size choice matches extractWidgetScale. In portrait the width is taken from
            // minWidth and the height from maxHeight, in landscape from maxWidth and minHeight. A
            // widget whose chosen width or height is not positive is skipped and keeps what it
            // showed before.
            Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // 尺寸未知时不更新该 Widget
            if ((portrait ? minWidth : maxWidth) <= 0 || (portrait ? maxHeight : minHeight) <= 0) {
                continue;
            }

            // Example: in portrait, minWidth 300 and maxHeight 200 give 300/200 = 1.5. That is
            // below 350/170 ≈ 2.06, so the scale is width-bound at 300/350 ≈ 0.857.
            float scale = extractWidgetScale(context, widgetId);

            // 缩放比例过小时保持布局默认尺寸
            if (scale >= 0.05f) {
                float density = context.getResources().getDisplayMetrics().density;
                // The anchor image's maximum size fixes the widget's scaled footprint. At scale
                // 0.857 and density 2.75 this gives (int)825.0 = 825px by (int)400.7 = 400px; the
                // cast truncates.
                views.setInt(R.id.anchor_size, "setMaxWidth", (int)(350f * scale * density));
                views.setInt(R.id.anchor_size, "setMaxHeight", (int)(170f * scale * density));
                views.setImageViewResource(R.id.anchor_size, R.drawable.widget_anchor_350x170);
                // 按比例设置内容边距
                views.setViewPadding(R.id.content_container,
                        DimenScaler.scale(contentPadding[0], scale, density),
                        DimenScaler.scale(contentPadding[1], scale, density),
                        DimenScaler.scale(contentPadding[2], scale, density),
                        DimenScaler.scale(contentPadding[3], scale, density));
                // Each bitmap is drawn at its base dp size times the scale. If loadScaledBitmap
                // returns null, the layout's own image is left in place.
                Bitmap displayBmp = loadScaledBitmap(context, R.drawable.widget_4_display, 169, 62, scale);
                if (displayBmp != null) views.setImageViewBitmap(R.id.display_panel, displayBmp);
                Bitmap speakerBmp = loadScaledBitmap(context, R.drawable.widget_4_speaker, 114, 114, scale);
                if (speakerBmp != null) views.setImageViewBitmap(R.id.speaker_imageView, speakerBmp);
                // The play and record icons show the state PlaybackManager reports at this moment,
                // so they go stale until the next update.
                isPlaying = PlaybackManager.getInstance().isPlaying();
                int playRes = isPlaying ? R.drawable.widget_4_btn_pause : R.drawable.widget_4_btn_play;
                Bitmap playBmp = loadScaledBitmap(context, playRes, 38, 38, scale);
                if (playBmp != null) views.setImageViewBitmap(R.id.play_btn, playBmp);
                Bitmap nextBmp = loadScaledBitmap(context, R.drawable.widget_4_btn_next, 38, 38, scale);
                if (nextBmp != null) views.setImageViewBitmap(R.id.next_btn, nextBmp);
                int recRes = PlaybackManager.getInstance().isRecording() ? R.drawable.widget_4_btn_record_on : R.drawable.widget_4_btn_record;
                Bitmap recBmp = loadScaledBitmap(context, recRes, 38, 38, scale);
                if (recBmp != null) views.setImageViewBitmap(R.id.record_btn, recBmp);
                // 按比例设置文字大小
                views.setTextViewTextSize(R.id.titleTextView, TypedValue.COMPLEX_UNIT_SP, 16 * scale);
                views.setTextViewTextSize(R.id.infoTextView, TypedValue.COMPLEX_UNIT_SP, 11 * scale);
                float textStartPx = 12 * scale * density;
                views.setViewPadding(R.id.titleTextView, Math.round(textStartPx), DimenScaler.scale(scale, 10, density), 0, 0);
                views.setViewPadding(R.id.infoTextView, Math.round(textStartPx), DimenScaler.scale(scale, 2, density), 0, 0);
                views.setViewPadding(R.id.next_btn, DimenScaler.scale(scale, 14, density), 0, 0, 0);
            }

            // This branch runs for users who are not ad-free, with or without a station. It
            // replaces the title with the VIP hint, blanks the info line and sends all three
            // buttons to the billing screen.
            if (!adFree) {
                // ============ 未付费状态 ============

                // 标题显示 VIP 提示
                views.setTextViewText(R.id.titleTextView, context.getString(R.string.widget_vip_hint));
                views.setTextViewText(R.id.infoTextView, "");

                // 点击标题/内容区域打开主界面
                views.setOnClickPendingIntent(R.id.content_container, pendingIntent);
                views.setOnClickPendingIntent(R.id.titleTextView, pendingIntent);

                // 播放、下一个、录制全部跳转 BillingActivity
                Intent billingIntent = new Intent(context, BillingActivity.class);
                // The source extra is "widget" here, but the record button below uses the same
                // request code 405. Whichever PendingIntent was built last supplies the source for
                // both.
                billingIntent.putExtra("source", "widget");
                PendingIntent billingPI = PendingIntent.getActivity(
                        context, 405, billingIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                views.setOnClickPendingIntent(R.id.play_btn, billingPI);
                views.setOnClickPendingIntent(R.id.next_btn, billingPI);
                views.setOnClickPendingIntent(R.id.record_btn, billingPI);

                appWidgetManager.updateAppWidget(widgetId, views);
            }
            else if (currentStation != null) {
                // ============ 已付费状态 ============

                views.setTextViewText(R.id.titleTextView, currentStation.getName());

                // Fallback chain for the info line: now-playing title, then "language, state",
                // then state alone, then language alone, then tags. For example, an empty title
                // with language "English" and state "Texas" shows "English, Texas".
                String info = (nowPlaying != null) ? nowPlaying.title : "";
                if (TextUtils.isEmpty(info)) {
                    if (!TextUtils.isEmpty(currentStation.getState()) && !TextUtils.isEmpty(currentStation.getLanguage()))
                        info = currentStation.getLanguage() + ", " + currentStation.getState();
                    else if (!TextUtils.isEmpty(currentStation.getState()))
                        info = currentStation.getState();
                    else if (!TextUtils.isEmpty(currentStation.getLanguage()))
                        info = currentStation.getLanguage();
                }

                // Tags are the last resort, so the line can still end up empty if they are empty
                // too.
                if (TextUtils.isEmpty(info))
                    info = currentStation.getTags();

                views.setTextViewText(R.id.infoTextView, info);

                Intent intentPlayPause = new Intent("fmradio.radiostation.livefm.musicradio.notification.play_state");
                IntentUtils.setComponent(context, RadioPlayService.class, intentPlayPause);

                // On API 26 and above the service is started as a foreground service, and it then
                // has to call startForeground soon after starting. Older versions use a plain
                // service start.
                PendingIntent pendingIntentPlayPause = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                        PendingIntent.getForegroundService(context, 402, intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getService(context, 402, intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                views.setOnClickPendingIntent(R.id.play_btn, pendingIntentPlayPause);

                Intent intentNext = new Intent("fmradio.radiostation.livefm.musicradio.notification.next");
                IntentUtils.setComponent(context, RadioPlayService.class, intentNext);

                PendingIntent pendingIntentNext = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                        PendingIntent.getForegroundService(context, 403, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getService(context, 403, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                views.setOnClickPendingIntent(R.id.next_btn, pendingIntentNext);

                // Record button
                PendingIntent pendingIntentRecord;
                // The ad-free state is read again when the record click is set up. If it is false,
                // the button goes to billing with source "recorder_widget".
                if (AdFreeChecker.isAdFree()) {
                    Intent intentRecord = new Intent("fmradio.radiostation.livefm.musicradio.notification.record_toggle");
                    IntentUtils.setComponent(context, RadioPlayService.class, intentRecord);

                    pendingIntentRecord = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                            PendingIntent.getForegroundService(context, 404, intentRecord, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                            PendingIntent.getService(context, 404, intentRecord, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    Intent billingIntent = new Intent(context, BillingActivity.class);
                    billingIntent.putExtra("source", "recorder_widget");
                    pendingIntentRecord = PendingIntent.getActivity(context, 405, billingIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                views.setOnClickPendingIntent(R.id.record_btn, pendingIntentRecord);

                appWidgetManager.updateAppWidget(widgetId, views);

            } else {
                // 尚未选择电台

                PlaybackManager.getInstance().applyWidgetState(context, views, new int[] {widgetId}, true ,true);

                // Reached when the user is ad-free and no station is selected.
                // PlaybackManager.applyWidgetState is given these views and this id first. Then
                // play and next both send the init action to RadioPlayService under request code
                // 406.
                Intent intentInit = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                IntentUtils.setComponent(context, RadioPlayService.class, intentInit);

                PendingIntent pendingIntentInit = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                        PendingIntent.getForegroundService(context, 406, intentInit, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getService(context, 406, intentInit, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                views.setOnClickPendingIntent(R.id.next_btn, pendingIntentInit);
                views.setOnClickPendingIntent(R.id.play_btn, pendingIntentInit);

                // The record button sends the same init action as a broadcast to BlankReceiver
                // under code 407, not as a service start.
                Intent intentRecord = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                IntentUtils.setComponent(context, BlankReceiver.class, intentRecord);

                PendingIntent pendingIntentRecord = PendingIntent.getBroadcast(context, 407, intentRecord, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.record_btn, pendingIntentRecord);

                appWidgetManager.updateAppWidget(widgetId, views);
            }
        }
    }


    // ========== 工具方法 ==========

    // 根据当前 Widget 尺寸计算相对 350x170dp 的缩放比例，尺寸为 0 时返回 1
    private static float extractWidgetScale(Context context, int appWidgetId)
    {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        float width = portrait ? minWidth : maxWidth;
        float height = portrait ? maxHeight : minHeight;
        float scale;
        if (width != 0 && height != 0) {
            // 宽度接近 350dp 时按 350dp 计算
            if (Math.abs(width - 350f) < 10f) {
                // A width within 10dp of 350 counts as exactly 350. For example, 345 becomes 350,
                // so a nearly full-width widget scales from its height instead of shrinking
                // slightly.
                width = 350f;
            }
            // The widget is fitted by whichever side is limiting. With width 350 and height 150,
            // 350/150 ≈ 2.33 is wider than 2.06, so the scale is 150/170 ≈ 0.882 and the 350x170
            // layout fits inside the cell.
            if (width / height > 350f / 170f) {
                scale = height / 170f;
            } else {
                scale = width / 350f;
            }
        } else {
            scale = 1f;
        }
        return scale;
    }

    /**
     * Renders a drawable into a new ARGB_8888 bitmap of dpW by dpH, scaled by the scale and the
     * screen density, and returns it. RemoteViews needs a bitmap here because it cannot resize
     * drawables itself. It returns null when the drawable cannot be loaded or the size rounds to
     * zero or less.
     */
    public static Bitmap loadScaledBitmap(Context context, int resId, float dpW, float dpH, float scale)
    {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) return null;
            float density = context.getResources().getDisplayMetrics().density;
            int wPx = DimenScaler.scale(dpW, scale, density);
            int hPx = DimenScaler.scale(dpH, scale, density);
            // This guard keeps Bitmap.createBitmap from throwing on a zero or negative size when
            // the scale is tiny.
            if (wPx <= 0 || hPx <= 0) return null;
            Bitmap bitmap = Bitmap.createBitmap(wPx, hPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, wPx, hPx);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
