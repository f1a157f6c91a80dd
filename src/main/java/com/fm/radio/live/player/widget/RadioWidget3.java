/*
 * Renders an app widget with radio controls from playback state. On each refresh it reads the
 * current station, now-playing info, recording and playing state and ad-free status from
 * PlaybackManager. It then rebuilds one RemoteViews per widget id and pushes it to
 * AppWidgetManager. Every size, padding and image is scaled from a 350×170 dp design to the size
 * the widget reports, and each image is drawn to a bitmap by loadScaledBitmap. Clicks depend on
 * state: users who are not ad-free get billing screens, users with a station get play, next and
 * record service actions, and with no station play and next send an init action. onEnabled,
 * onReceive and onAppWidgetOptionsChanged all funnel into onUpdate, which also writes the shared
 * static isPlaying flag.
 */
package com.fm.radio.live.player.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class RadioWidget3 extends AppWidgetProvider {

    /**
     * Padding for content_container in dp at the 350×170 design size, in setViewPadding order
     * (left, top, right, bottom); each value goes through DimenScaler.scale with the current scale
     * and density before use.
     */
    public final float[] contentPadding = {10, 10, 10, 0};

    /**
     * Static, so it is shared by every instance in the process; onUpdate rewrites it only when the
     * scaling block runs (scale at least 0.05), so it can lag behind PlaybackManager between
     * updates.
     */
    public static boolean isPlaying = false;

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance of this provider is added; it looks up every id of the
        // provider and renders them at once, without waiting for a scheduled update.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, RadioWidget3.class));
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            this.onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        if (appWidgetIds != null && appWidgetIds.length != 0) {
            // Station, now-playing info and ad-free status are read once per call and shared by
            // the loop, so every instance in one pass shows the same snapshot.
            Station currentStation = PlaybackManager.getInstance().getCurrentStation();

            StreamInfo nowPlaying = PlaybackManager.getInstance().getNowPlaying();

            boolean isPremiumUser = AdFreeChecker.isAdFree();

            for (int appWidgetId : appWidgetIds) {
                //主页面
                int mainFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                Intent mainintent = new Intent(context, MainActivity.class);
                // Every main-screen PendingIntent uses request code 301 with an equal intent, so
                // with FLAG_UPDATE_CURRENT they resolve to the same system token; the non-ad-free
                // branch only binds it again.
                PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 301, mainintent, mainFlags);


                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_3);
                // 点击空白区域（容器）→ 打开主页
                remoteViews.setOnClickPendingIntent(R.id.content_container, mainPendingIntent);
                // 点击标题文字 → 打开主页
                remoteViews.setOnClickPendingIntent(R.id.titleTextView, mainPendingIntent);

                //获取适配用参数
                Bundle anchorOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
                int anchorMinW = anchorOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int anchorMaxW = anchorOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int anchorMinH = anchorOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int anchorMaxH = anchorOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                boolean anchorIsPortrait = context.getResources().getConfiguration()
                        .orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
                // Portrait takes the minimum width and maximum height, landscape the maximum width
                // and minimum height, following the platform's convention for how widget size
                // options map to each orientation.
                float anchorWidthForScale  = anchorIsPortrait ? anchorMinW : anchorMaxW;
                float anchorHeightForScale = anchorIsPortrait ? anchorMaxH : anchorMinH;
                // 宽或高不大于 0 时跳过本次更新
                boolean sizeUnknown = anchorWidthForScale <= 0 || anchorHeightForScale <= 0;

                // If either side is unknown, nothing below runs for this id: no RemoteViews is
                // pushed and the widget keeps whatever it showed before.
                if (!sizeUnknown) {
                    // The same options are read again with the same keys, so widthPx and heightPx
                    // end up equal to the anchor values checked above and are positive here; the
                    // zero check below cannot trigger after that guard.
                    Bundle scaleOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
                    int scaleMinWidth = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                    int scaleMaxWidth = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                    int scaleMinHeight = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                    int scaleMaxHeight = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                    boolean isPortrait = context.getResources().getConfiguration()
                            .orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
                    float widthPx =  0;
                    float heightPx =  0;

                    float scale;

                    if (isPortrait) {
                        widthPx = scaleMinWidth;
                        heightPx = scaleMaxHeight;
                    } else {
                        widthPx =  scaleMaxWidth;
                        heightPx =scaleMinHeight ;
                    }
                    // 容错：宽高为 0 时不缩放（避免除以 0 导致 NaN）
                    if (widthPx == 0 || heightPx == 0) {
                        scale = 1.0f;
                    } else {
                        // The design ratio is 350/170, about 2.06; a widget wider than that is
                        // limited by its height, a narrower or equal one by its width.
                        float targetRatio = 350f / 170f;
                        // 宽度与 350 相差不足 10dp 时按 350 处理
                        if (Math.abs(widthPx - 350f) < 10f) {
                            widthPx = 350f;
                        }
                        float widgetRatio = widthPx / heightPx;
                        // Example: portrait 300×200 gives ratio 1.5, below 2.06, so scale =
                        // 300/350 ≈ 0.857; landscape 420×170 gives about 2.47, so scale = 170/170
                        // = 1.0; a width of 345 is first snapped to 350, so 345×200 yields scale
                        // 1.0.
                        scale = widgetRatio > targetRatio ? (heightPx / 170f) : (widthPx / 350f);
                    }

// ==========缩放==========
                    if (!(scale < 0.05f)) {
                        // Below a scale of 0.05 every size, image and padding step here is
                        // skipped, but text, click targets and the push to the widget still
                        // happen. Density turns scaled dp into pixels: at scale 0.5 and density
                        // 2.0 the anchor is capped at 350×170 px.
                        float d = context.getResources().getDisplayMetrics().density;

                        // 7.1 锚点容器尺寸
                        remoteViews.setInt(R.id.anchor_size, "setMaxWidth", (int) (350f * scale * d));
                        remoteViews.setInt(R.id.anchor_size, "setMaxHeight", (int) (170f * scale * d));

                        // 设置锚点图片
                        remoteViews.setImageViewResource(R.id.anchor_size,  R.drawable.widget_anchor_350x170);

                        // 7.2 content_container 自身 padding
                        remoteViews.setViewPadding(R.id.content_container,
                                DimenScaler.scale(contentPadding[0], scale, d), DimenScaler.scale(contentPadding[1], scale, d),
                                DimenScaler.scale(contentPadding[2], scale, d),DimenScaler.scale(contentPadding[3], scale, d));

                        float bgW = 334, displayH = 86;
                        // Each image is drawn into a bitmap at its design size times scale; when
                        // loadScaledBitmap returns null, no bitmap is set for that view in this
                        // update.
                        Bitmap displayBitmap = loadScaledBitmap(context, R.drawable.widget_3_display, bgW, displayH, scale);
                        if (displayBitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.display_panel, displayBitmap);
                        }

                        float speakerW = 88f, speakerH = 38f;
                        Bitmap speakerBitmap = loadScaledBitmap(context, R.drawable.widget_3_speaker, speakerW, speakerH, scale);
                        if (speakerBitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.speaker_imageView, speakerBitmap);
                        }

                        // The record, play and next buttons all share this 47×47 dp design size.
                        float btnW = 47f, btnH = 47f;

                        boolean isRecording = PlaybackManager.getInstance().isRecording();
                        // The record and play images show the state at refresh time and change
                        // only when another update runs.
                        int recordResId = isRecording ? R.drawable.widget_3_btn_record_on : R.drawable.widget_3_btn_record;
                        Bitmap recordBitmap = loadScaledBitmap(context, recordResId, btnW, btnH, scale);
                        if (recordBitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.record_btn, recordBitmap);
                        }

                        isPlaying = PlaybackManager.getInstance().isPlaying();
                        int playResId = isPlaying ? R.drawable.widget_3_btn_pause : R.drawable.widget_3_btn_play;
                        Bitmap playBitmap = loadScaledBitmap(context, playResId, btnW, btnH, scale);
                        if (playBitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.play_btn, playBitmap);
                        }

                        Bitmap nextBitmap = loadScaledBitmap(context, R.drawable.widget_3_btn_next, btnW, btnH, scale);
                        if (nextBitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.next_btn, nextBitmap);
                        }

                        // The title starts at 20 sp and scales linearly, so at scale 0.5 it is 10
                        // sp.
                        remoteViews.setTextViewTextSize(R.id.titleTextView, TypedValue.COMPLEX_UNIT_SP, 20 * scale);
                        // Left padding is 15 dp times scale times density, rounded; at scale 1 and
                        // density 2 that is 30 px.
                        remoteViews.setViewPadding(R.id.speaker_imageView, Math.round(15f * scale * d), 0, 0, 0);
                        remoteViews.setViewPadding(R.id.titleTextView, Math.round(20f * scale * d), DimenScaler.scale(scale, 12f, d), 0, 0);
                        remoteViews.setViewPadding(R.id.record_btn, DimenScaler.scale(scale, 28f, d), 0, 0, 0);
                        remoteViews.setViewPadding(R.id.next_btn, 0, 0, DimenScaler.scale(scale, 14f, d), 0);
                    }

                    // Without ad-free status, the title shows a hint, the info line is cleared,
                    // and all three buttons open the billing screen with source "widget".
                    if (!isPremiumUser) {
                        remoteViews.setTextViewText(R.id.titleTextView, context.getString(R.string.widget_vip_hint));
                        remoteViews.setTextViewText(R.id.infoTextView, "");

                        //主页面
                        int mainFlags1 = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        Intent mainintent1 = new Intent(context, MainActivity.class);
                        PendingIntent mainPendingIntent1 = PendingIntent.getActivity(context, 301, mainintent1, mainFlags1);

                        // 点击空白区域（容器）→ 打开主页
                        remoteViews.setOnClickPendingIntent(R.id.content_container, mainPendingIntent1);
                        // 点击标题文字 → 打开主页
                        remoteViews.setOnClickPendingIntent(R.id.titleTextView, mainPendingIntent1);

                        // 按钮 → 打开购买页
                        Intent billingIntent = new Intent(context, BillingActivity.class);
                        billingIntent.putExtra("source", "widget");
                        // Request code 305 with BillingActivity is also used for the record button
                        // further down; extras are not part of PendingIntent matching, so with
                        // FLAG_UPDATE_CURRENT the source extra from whichever was built last is
                        // what all such clicks deliver.
                        PendingIntent billingPendingIntent = PendingIntent.getActivity(context, 305, billingIntent, mainFlags1);
                        remoteViews.setOnClickPendingIntent(R.id.play_btn, billingPendingIntent);
                        remoteViews.setOnClickPendingIntent(R.id.next_btn, billingPendingIntent);
                        remoteViews.setOnClickPendingIntent(R.id.record_btn, billingPendingIntent);
                        // 更新 widget
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

                    } else if (currentStation != null) {
                        remoteViews.setTextViewText(R.id.titleTextView, currentStation.getName());

                        String info;
                        if (nowPlaying != null) {
                            info = nowPlaying.title;
                        } else {
                            info = "";
                        }
                        // Fallback order for the second line is the now-playing title, then
                        // "language, state", then whichever of the two exists, then tags. Example:
                        // an empty title with language English and state Texas gives "English,
                        // Texas".
                        if (TextUtils.isEmpty(info)) {
                            if (!TextUtils.isEmpty(currentStation.getState()) && !TextUtils.isEmpty(currentStation.getLanguage())) {
                                info = currentStation.getLanguage() + ", " + currentStation.getState();
                            } else if (!TextUtils.isEmpty(currentStation.getState())) {
                                info = currentStation.getState();
                            } else if (!TextUtils.isEmpty(currentStation.getLanguage())) {
                                info = currentStation.getLanguage();
                            }
                        }
                        if (TextUtils.isEmpty(info)) {
                            // Tags are used even if they are empty, and they leave the line blank
                            // in that case.
                            info = currentStation.getTags();
                        }
                        remoteViews.setTextViewText(R.id.infoTextView, info);

                        //播放停止
                        Intent playIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.play_state");
                        // IntentUtils.setComponent points the action intent at RadioPlayService,
                        // so the click reaches that service rather than any component matching the
                        // action.
                        IntentUtils.setComponent(context, RadioPlayService.class, playIntent);

                        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

                        PendingIntent playPendingIntent;


                        // From Android 8.0 a service cannot simply be started from the background,
                        // so the click starts it as a foreground service; the platform then
                        // requires the service to call startForeground soon after starting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Each action gets its own request code (302 play, 303 next, 304
                            // record, 306 init), so the PendingIntents stay distinct and updating
                            // one does not replace another.
                            playPendingIntent = PendingIntent.getForegroundService(context, 302, playIntent, flags);
                        } else  {
                            playPendingIntent = PendingIntent.getService(context, 302, playIntent, flags);
                        }

                        //播放停止
                        remoteViews.setOnClickPendingIntent(R.id.play_btn, playPendingIntent);

                        //播放下个
                        Intent nextIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.next");
                        IntentUtils.setComponent(context, RadioPlayService.class, nextIntent);
                        PendingIntent nextPendingIntent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            nextPendingIntent = PendingIntent.getForegroundService(context, 303, nextIntent, flags);
                        } else  {
                            nextPendingIntent = PendingIntent.getService(context, 303, nextIntent, flags);
                        }
                        //播放下个
                        remoteViews.setOnClickPendingIntent(R.id.next_btn, nextPendingIntent);

                        // Ad-free status is read again here rather than reusing isPremiumUser, so
                        // the record button follows the value at this moment.
                        if(AdFreeChecker.isAdFree()){
                            // 录音
                            Intent recordIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.record_toggle");
                            IntentUtils.setComponent(context, RadioPlayService.class, recordIntent);
                            PendingIntent recordPendingIntent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                recordPendingIntent = PendingIntent.getForegroundService(context, 304, recordIntent, flags);
                            }else {
                                recordPendingIntent = PendingIntent.getService(context, 304, recordIntent, flags);
                            }
                            remoteViews.setOnClickPendingIntent(R.id.record_btn, recordPendingIntent);
                        }else {
                            Intent billingIntent = new Intent(context, BillingActivity.class);
                            billingIntent.putExtra("source", "recorder_widget");
                            // If this value is false while isPremiumUser was true, the record
                            // button alone opens billing with source "recorder_widget".
                            PendingIntent billingPendingIntent = PendingIntent.getActivity(context, 305, billingIntent, flags);
                            remoteViews.setOnClickPendingIntent(R.id.record_btn, billingPendingIntent);
                        }

                        // 更新 widget
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                    } else {

                        // Reached when the user is ad-free but no station is selected; the views
                        // and this single id go to PlaybackManager.applyWidgetState before the
                        // click targets below are set.
                        PlaybackManager.getInstance().applyWidgetState(context, remoteViews, new int[]{appWidgetId}, true, true);

                        Intent startIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                        IntentUtils.setComponent(context, RadioPlayService.class, startIntent);
                        PendingIntent pendingIntent;
                        int initFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            pendingIntent = PendingIntent.getForegroundService( context, 306, startIntent, initFlags);
                        } else  {
                            pendingIntent = PendingIntent.getService(context, 306, startIntent, initFlags);
                        }
                        remoteViews.setOnClickPendingIntent(R.id.next_btn, pendingIntent);
                        // Play and next both send the init action to RadioPlayService through the
                        // same PendingIntent, request code 306.
                        remoteViews.setOnClickPendingIntent(R.id.play_btn, pendingIntent);



                        Intent blankIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                        // The same init action string is sent as a broadcast to BlankReceiver
                        // under request code 307, so a record click goes to that receiver instead
                        // of the service.
                        IntentUtils.setComponent(context, BlankReceiver.class, blankIntent);

                        PendingIntent blankPendingIntent = PendingIntent.getBroadcast(context,307,blankIntent,initFlags);
                        remoteViews.setOnClickPendingIntent(R.id.record_btn, blankPendingIntent);
                        // 更新 widget
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                    }
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive already dispatches update broadcasts that carry widget ids to onUpdate;
        // the branch below adds handling for update broadcasts sent without ids.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // 获取 widget ID
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

            // 未带 widget ID 时，更新所有 widget
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, RadioWidget3.class));
                if (appWidgetIds != null && appWidgetIds.length != 0) {
                    this.onUpdate(context, appWidgetManager, appWidgetIds);
                }
            }
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A resize changes the reported minimum and maximum sizes, so a new scale and new bitmaps
        // are computed for this one id only.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // 当 widget 尺寸发生变化时，重新更新 widget
        this.onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * 加载并缩放 drawable，转换为 ARGB_8888 Bitmap 供 RemoteViews 使用。
     * @param context  用于获取资源和密度
     * @param resId    drawable 资源 ID
     * @param maxWidthDp  基准宽度 (dp)，按 scale 缩放
     * @param maxHeightDp 基准高度 (dp)，按 scale 缩放
     * @param scale    已有缩放系数
     * @return 缩放后的 Bitmap，失败返回 null
     */
    public static Bitmap loadScaledBitmap(Context context, int resId, float maxWidthDp, float maxHeightDp, float scale) {
        try {
            // The drawable is stretched to fill the target box exactly, so its aspect ratio is
            // lost when the box's proportions differ from its own.
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                float d = context.getResources().getDisplayMetrics().density;
                int maxW = DimenScaler.scale(maxWidthDp, scale, d);
                int maxH = DimenScaler.scale(maxHeightDp, scale, d);
                // Bitmap.createBitmap rejects widths or heights of zero or less, so such sizes
                // return null before allocation.
                if (maxW <= 0 || maxH <= 0) return null;
                // ARGB_8888 keeps transparency and costs four bytes per pixel, and RemoteViews
                // carries the bitmap to the host with the update.
                Bitmap bmp = Bitmap.createBitmap(maxW, maxH, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
                drawable.setBounds(0, 0, maxW, maxH);
                drawable.draw(canvas);
                return bmp;
            }
        } catch (Exception ignore) {}
        // Any exception while loading or drawing is swallowed and reported as null, the same
        // result as a drawable that does not resolve.
        return null;
    }
}
