/*
 * Draws and wires up a home-screen radio widget from the shared playback state, one widget
 * instance at a time. The update, enable and resize callbacks all end in onUpdate, which reads the
 * current station, the now-playing track and the ad-free flag once and applies them to every
 * requested widget. For each widget it derives a scale factor from the widget's current size in
 * dp. It then renders the button icons and background shapes into bitmaps at that scale and binds
 * the buttons to service, billing or activity intents, depending on the ad-free flag and whether a
 * station is loaded. A widget is only pushed to AppWidgetManager once it reports a positive size.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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
 * Updates are driven only by framework callbacks; the class keeps no fields, so every refresh
 * rebuilds the RemoteViews from the playback state.
 */
public class RadioWidget1 extends AppWidgetProvider {
    /**
     * Renders the drawable into a square ARGB bitmap whose side comes from DimenScaler.scale with
     * a 63dp base, the widget scale and the screen density. Returns null when the drawable is
     * missing, the computed side is not positive, or anything throws. Callers then leave the icon
     * already in the layout untouched.
     */
    public static Bitmap createWidgetIcon(Context context, int resId, float scale) {

        try {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                int iconSize = DimenScaler.scale(scale, 63.0f, context.getResources().getDisplayMetrics().density);
                if (iconSize > 0) {
                    Bitmap iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    drawable.draw(canvas);

                    return iconBitmap;
                }
            }
        } catch (Exception e) {
        }
        // Reached when the drawable is null, the size is zero or negative, or an exception was
        // swallowed above.
        return null;
    }

    /**
     * Adds a fallback for update broadcasts that carry no widget ids, so a bare APPWIDGET_UPDATE
     * still refreshes every placed instance of this provider.
     */
    @Override //android.appwidget.AppWidgetProvider, android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {

        // The base receiver dispatches the standard widget actions, including updates that come
        // with a non-empty id list, so only the empty-id case needs handling below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            // With no ids in the broadcast, this provider's ids are looked up from
            // AppWidgetManager. If none are placed, nothing is done.
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] defaultIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, RadioWidget1.class));
                if (defaultIds != null && defaultIds.length != 0) {
                    onUpdate(context, AppWidgetManager.getInstance(context), defaultIds);
                }
            }
        }
    }

    /**
     * Runs when the first instance of this widget is added and forces an immediate draw of all
     * current instances instead of waiting for the next update broadcast.
     */
    @Override // android.appwidget.AppWidgetProvider
    public final void onEnabled(Context originalContext) {

        super.onEnabled(originalContext);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(originalContext);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(originalContext, RadioWidget1.class));
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        onUpdate(originalContext, AppWidgetManager.getInstance(originalContext), appWidgetIds);
    }

    /**
     * A resize or option change only affects this one widget, so only its id is redrawn; the new
     * size is read back from AppWidgetManager inside onUpdate.
     */
    @Override // android.appwidget.AppWidgetProvider
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Builds a fresh RemoteViews for each id: sizing first, then text and click targets in one of
     * three modes (not ad-free, no station, station loaded). An empty or null id array returns at
     * once.
     */
    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        // The station, track and ad-free flag are read once before the loop, so every widget in
        // this call shows the same snapshot.
        Station station = PlaybackManager.getInstance().getCurrentStation();
        StreamInfo track = PlaybackManager.getInstance().getNowPlaying();
        boolean isVip = AdFreeChecker.isAdFree();
        for (int appWidgetId : appWidgetIds) {
            // Tapping the body or title opens MainActivity by default; the branches below may
            // rebind these and the buttons.
            PendingIntent defaultPendingIntent = PendingIntent.getActivity(context, 101, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String packageName = context.getPackageName();
            RemoteViews views = new RemoteViews(packageName, R.layout.widget_layout_1);
            views.setOnClickPendingIntent(R.id.content_container, defaultPendingIntent);
            views.setOnClickPendingIntent(R.id.titleTextView, defaultPendingIntent);

            // Option sizes are in dp. Portrait uses min width and max height; landscape uses max
            // width and min height. A widget that has not been laid out yet reports zeros and is
            // skipped for this round.
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int minWidth = options.getInt("appWidgetMinWidth");
            int maxWidth = options.getInt("appWidgetMaxWidth");
            int minHeight = options.getInt("appWidgetMinHeight");
            int maxHeight = options.getInt("appWidgetMaxHeight");
            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            float checkWidth = !isPortrait ? maxWidth : minWidth;
            float checkHeight = !isPortrait ? minHeight : maxHeight;
            // The widget is only drawn once it has a real size
            if (checkWidth > 0.0f && checkHeight > 0.0f) {
                Bundle currentOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
                int currentMinWidth = currentOptions.getInt("appWidgetMinWidth");
                int currentMaxWidth = currentOptions.getInt("appWidgetMaxWidth");
                int currentMinHeight = currentOptions.getInt("appWidgetMinHeight");
                int currentMaxHeight = currentOptions.getInt("appWidgetMaxHeight");
                boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                float widgetWidth = !portrait ? currentMaxWidth : currentMinWidth;
                float widgetHeight = !portrait ? currentMinHeight : currentMaxHeight;
                // Widths close to the 350dp design width count as exactly 350dp
                float snappedWidth = Math.abs(widgetWidth - 350.0f) < 10.0f ? 350.0f : widgetWidth;
                // Picks the limiting dimension against the 350x170 design ratio (about 2.06). For
                // example, 400x150 gives a ratio of 2.67, so height limits: 150/170 ≈ 0.88. A size
                // of 300x200 gives 1.5, so width limits: 300/350 ≈ 0.86. A width of 345 snaps to
                // 350, and with a height of 170 the scale is exactly 1.
                float scale = (widgetWidth == 0.0f || widgetHeight == 0.0f) ? 1.0f : snappedWidth / widgetHeight > (350.0f / 170.0f) ? widgetHeight / 170.0f : snappedWidth / 350.0f;
                // Below 0.05 the sizing and bitmaps are skipped, but the text and click bindings
                // after this block still run.
                if (scale >= 0.05f) {
                    float density = context.getResources().getDisplayMetrics().density;
                    // The anchor image caps the layout at the design size times scale, in pixels;
                    // at scale 1 and density 3 that is 1050 by 510.
                    views.setInt(R.id.anchor_size, "setMaxWidth", (int) (350.0f * scale * density));
                    views.setInt(R.id.anchor_size, "setMaxHeight", (int) (170.0f * scale * density));
                    views.setImageViewResource(R.id.anchor_size, R.drawable.widget_anchor_350x170);
                    // The record button shows the stop icon while recording and the record icon
                    // otherwise, both rendered at the current scale.
                    if (PlaybackManager.getInstance().isRecording()) {
                        Bitmap stopRecordIcon = createWidgetIcon(context, R.drawable.widget_1_btn_stop_record, scale);
                        if (stopRecordIcon != null) {
                            views.setImageViewBitmap(R.id.record_btn, stopRecordIcon);
                        }
                    } else {
                        Bitmap recordIcon = createWidgetIcon(context, R.drawable.widget_1_btn_record, scale);
                        if (recordIcon != null) {
                            views.setImageViewBitmap(R.id.record_btn, recordIcon);
                        }
                    }
                    // The play button shows pause while playing and play otherwise, so the icon
                    // always mirrors the state read at update time.
                    if (PlaybackManager.getInstance().isPlaying()) {
                        Bitmap pauseIcon = createWidgetIcon(context, R.drawable.widget_1_btn_pause, scale);
                        if (pauseIcon != null) {
                            views.setImageViewBitmap(R.id.play_btn, pauseIcon);
                        }
                    } else {
                        Bitmap playIcon = createWidgetIcon(context, R.drawable.widget_1_btn_play, scale);
                        if (playIcon != null) {
                            views.setImageViewBitmap(R.id.play_btn, playIcon);
                        }
                    }
                    Bitmap nextIcon = createWidgetIcon(context, R.drawable.widget_1_btn_next, scale);
                    if (nextIcon != null) {
                        views.setImageViewBitmap(R.id.next_btn, nextIcon);
                    }
                    // The sound graphic is drawn as a 139dp square times scale, rounded to pixels;
                    // any failure leaves soundBitmap null and keeps the layout's own image.
                    Bitmap soundBitmap = null;
                    try {
                        Drawable soundDrawable = ContextCompat.getDrawable(context, R.drawable.widget_1_sound);
                        if (soundDrawable != null) {
                            float soundSize = 139.0f * scale * context.getResources().getDisplayMetrics().density;
                            int soundWidth = Math.round(soundSize);
                            int soundHeight = Math.round(soundSize);
                            if (soundWidth > 0) {
                                Bitmap bitmap = Bitmap.createBitmap(soundWidth, soundHeight, Bitmap.Config.ARGB_8888);
                                Canvas soundCanvas = new Canvas(bitmap);
                                soundDrawable.setBounds(0, 0, soundWidth, soundHeight);
                                soundDrawable.draw(soundCanvas);
                                soundBitmap = bitmap;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (soundBitmap != null) {
                        views.setImageViewBitmap(R.id.sound_imageView, soundBitmap);
                    }
                    // The display background bitmap is wider than the rounded panel by the title
                    // text size in pixels, and taller by a 16dp top offset, both times scale. At
                    // scale 1 and density 2 that adds 28px of width and 32px of height.
                    float displayDensity = context.getResources().getDisplayMetrics().density;
                    int displayWidth = DimenScaler.scale(scale, 160.0f, displayDensity);
                    int displayHeight = DimenScaler.scale(scale, 66.0f, displayDensity);
                    float topOffset = 16.0f * scale;
                    int topOffsetPx = Math.round(topOffset * displayDensity);
                    float titleSize = 14.0f * scale;
                    int bitmapWidth = Math.round(titleSize * displayDensity) + displayWidth;
                    int bitmapHeight = displayHeight + topOffsetPx;
                    Bitmap displayBitmap;
                    if (bitmapWidth > 0 && bitmapHeight > 0) {
                        int cornerRadius = DimenScaler.scale(scale, 10.0f, displayDensity);
                        displayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        Canvas displayCanvas = new Canvas(displayBitmap);
                        // ANTI_ALIAS_FLAG smooths the rounded corners.
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(Color.parseColor("#272B35"));
                        // The rounded rectangle starts below the top offset and ends at
                        // displayWidth, so the top strip and the right strip stay transparent.
                        RectF displayRect = new RectF(0.0f, topOffsetPx, displayWidth, bitmapHeight);
                        float radius = cornerRadius;
                        displayCanvas.drawRoundRect(displayRect, radius, radius, paint);
                    } else {
                        displayBitmap = null;
                    }
                    // The display image view is capped at 174 by 82 dp times scale, computed with
                    // the same density as the bitmap above.
                    int displayMaxWidth = DimenScaler.scale(scale, 174.0f, density);
                    int displayMaxHeight = DimenScaler.scale(scale, 82.0f, density);
                    views.setInt(R.id.display_layout, "setMaxWidth", displayMaxWidth);
                    views.setInt(R.id.display_layout, "setMaxHeight", displayMaxHeight);
                    if (displayBitmap != null) {
                        views.setImageViewBitmap(R.id.display_layout, displayBitmap);
                    }
                    // COMPLEX_UNIT_SP keeps the text following the user's font scale
                    // on top of the widget scale.
                    views.setTextViewTextSize(R.id.titleTextView, TypedValue.COMPLEX_UNIT_SP, titleSize);
                    views.setTextViewTextSize(R.id.infoTextView, TypedValue.COMPLEX_UNIT_SP, 11.0f * scale);
                    // The same 10dp-times-scale left inset is given to the sound image and the
                    // text overlay, so the text lines up with the graphic. The overlay's top and
                    // right padding reuse the offsets that were cut out of the display bitmap.
                    float leftPadding = scale * 10.0f * density;
                    views.setViewPadding(R.id.sound_imageView, Math.round(leftPadding), 0, 0, 0);
                    views.setViewPadding(R.id.text_overlay, Math.round(leftPadding), Math.round(topOffset * density), Math.round(titleSize * density), 0);
                    views.setViewPadding(R.id.infoTextView, 0, DimenScaler.scale(scale, 2.0f, density), 0, 0);
                    views.setViewPadding(R.id.record_btn, 0, 0, 0, DimenScaler.scale(scale, 3.0f, density));
                }

                String txt = "";
                // Without ad-free status the widget shows a hint instead of station info. All
                // three buttons open the billing screen with source "widget", while the body and
                // title still open MainActivity.
                if (!isVip) {
                    String hint = context.getString(R.string.widget_vip_hint);
                    views.setTextViewText(R.id.titleTextView, hint);
                    views.setTextViewText(R.id.infoTextView, "");
                    PendingIntent intent = PendingIntent.getActivity(context, 101, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    views.setOnClickPendingIntent(R.id.content_container, intent);
                    views.setOnClickPendingIntent(R.id.titleTextView, intent);

                    Intent billingIntent = new Intent(context, BillingActivity.class);
                    billingIntent.putExtra("source", "widget");
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 105, billingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    views.setOnClickPendingIntent(R.id.play_btn, pendingIntent);
                    views.setOnClickPendingIntent(R.id.next_btn, pendingIntent);
                    views.setOnClickPendingIntent(R.id.record_btn, pendingIntent);

                    appWidgetManager.updateAppWidget(appWidgetId, views);
                } else if (station == null) {
                    PlaybackManager.getInstance().applyWidgetState(context, views, new int[]{appWidgetId}, true, false);

                    // Play and next send the init action to RadioPlayService. From Android O on, a
                    // service started from the background has to be started as a foreground
                    // service, hence getForegroundService.
                    Intent initIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                    IntentUtils.setComponent(context, RadioPlayService.class, initIntent);
                    PendingIntent initPendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        initPendingIntent = PendingIntent.getForegroundService(context, 106, initIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        initPendingIntent = PendingIntent.getService(context, 106, initIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }
                    views.setOnClickPendingIntent(R.id.next_btn, initPendingIntent);
                    views.setOnClickPendingIntent(R.id.play_btn, initPendingIntent);

                    // The record button gets the same init action, but as a broadcast aimed at
                    // BlankReceiver instead of the playback service.
                    Intent blankIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                    IntentUtils.setComponent(context, BlankReceiver.class, blankIntent);
                    PendingIntent blankPendingIntent = PendingIntent.getBroadcast(context, 107, blankIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    views.setOnClickPendingIntent(R.id.record_btn, blankPendingIntent);

                    appWidgetManager.updateAppWidget(appWidgetId, views);
                } else {
                    // With a station loaded, the title shows its name, and the info line is filled
                    // by the fallback chain below.
                    views.setTextViewText(R.id.titleTextView, station.getName());

                    // The info line prefers the track title. Next comes "language, state" when
                    // both are set, then whichever one is set, then the station tags. For example,
                    // an empty title with language English and state Texas gives "English, Texas".
                    if (track != null) {
                        txt = track.title;
                    }
                    if (TextUtils.isEmpty(txt)) {
                        if (!TextUtils.isEmpty(station.getState()) && !TextUtils.isEmpty(station.getLanguage())) {
                            txt = station.getLanguage() + ", " + station.getState();
                        } else if (!TextUtils.isEmpty(station.getState())) {
                            txt = station.getState();
                        } else if (!TextUtils.isEmpty(station.getLanguage())) {
                            txt = station.getLanguage();
                        }
                    }
                    if (TextUtils.isEmpty(txt)) {
                        txt = station.getTags();
                    }
                    views.setTextViewText(R.id.infoTextView, txt);

                    // Play, next and record each use their own action and request code (102, 103,
                    // 104), so their PendingIntents stay distinct and each button reaches
                    // RadioPlayService with its own command.
                    Intent playIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.play_state");
                    IntentUtils.setComponent(context, RadioPlayService.class, playIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        views.setOnClickPendingIntent(R.id.play_btn, PendingIntent.getForegroundService(context, 102, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    } else {
                        views.setOnClickPendingIntent(R.id.play_btn, PendingIntent.getService(context, 102, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    }

                    Intent nextIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.next");
                    IntentUtils.setComponent(context, RadioPlayService.class, nextIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        views.setOnClickPendingIntent(R.id.next_btn, PendingIntent.getForegroundService(context, 103, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    } else {
                        views.setOnClickPendingIntent(R.id.next_btn, PendingIntent.getService(context, 103, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    }

                    // The ad-free flag is read again here rather than reusing isVip. When it is
                    // false, the record button opens billing with source "recorder_widget" instead
                    // of toggling recording.
                    boolean canRecord = AdFreeChecker.isAdFree();
                    PendingIntent recordPendingIntent;
                    if (canRecord) {
                        Intent recordIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.record_toggle");
                        IntentUtils.setComponent(context, RadioPlayService.class, recordIntent);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            recordPendingIntent = PendingIntent.getForegroundService(context, 104, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            recordPendingIntent = PendingIntent.getService(context, 104, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        }
                    } else {
                        Intent billingIntent = new Intent(context, BillingActivity.class);
                        billingIntent.putExtra("source", "recorder_widget");
                        recordPendingIntent = PendingIntent.getActivity(context, 105, billingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }
                    views.setOnClickPendingIntent(R.id.record_btn, recordPendingIntent);

                    // The close intent is built and resolved to a PendingIntent, but the result is
                    // not bound to any view.
                    Intent closeIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.close");
                    IntentUtils.setComponent(context, RadioPlayService.class, closeIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PendingIntent.getForegroundService(context, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        PendingIntent.getService(context, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);
                    }

                    // Each branch pushes its views itself, so a widget whose size check failed
                    // never receives an update in this pass.
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            }
        }
    }
}
