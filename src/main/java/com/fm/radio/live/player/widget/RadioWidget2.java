/*
 * Draws a home-screen radio widget whose 350x170 design is scaled to each placed instance's size,
 * filled with the current station and now-playing data, and wired to the player service. Every
 * lifecycle entry point (first enable, option/size changes, update broadcasts without ids) funnels
 * into onUpdate, which renders each widget id on its own. onUpdate takes one snapshot of station,
 * now-playing and ad-free state from PlaybackManager and works out a scale factor from the size
 * options. It rasterizes each drawable through drawScaledDrawable, then picks click targets: the
 * billing screen without ad-free, service actions with a station, and init actions without one.
 */
package com.fm.radio.live.player.widget;

import static android.app.PendingIntent.FLAG_IMMUTABLE;
import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;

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

import unnamed.AdFreeChecker;
import unnamed.DimenScaler;
import androidx.core.content.ContextCompat;
import unnamed.StreamInfo;
import unnamed.PlaybackManager;
import unnamed.IntentUtils;

/**
 * The framework creates a provider instance for each broadcast it handles, so the instance padding
 * array is rebuilt every time, while the static flag lives as long as the process.
 */
public class RadioWidget2 extends AppWidgetProvider {

    /**
     * Rewritten during every scaled render to mirror PlaybackManager.isPaused(), so it holds the
     * pause state seen by the most recent widget drawn, not one per widget.
     */
    public static boolean paused;

    // Content padding [dp]: left, top, right, bottom
    public final float[] contentPadding = {10, 6, 8, 6};

    /**
     * Renders a drawable into a bitmap of the given dp size multiplied by a scale factor.
     * Returns null if the drawable is missing, the size is empty or rendering fails.
     */
    public static Bitmap drawScaledDrawable(Context ctx, int drawableRes,
                                            float widthDp, float heightDp, float scaleFactor) {
        // Any exception from loading or drawing is swallowed and turned into null; every caller
        // checks for null and skips setImageViewBitmap, leaving the layout's own image in place.
        try {
            Drawable d = ContextCompat.getDrawable(ctx, drawableRes);
            if (d == null) return null;
            float density = ctx.getResources().getDisplayMetrics().density;
            // Pixel sizes come from DimenScaler with the dp size, scale factor and screen density,
            // so one drawable yields a bitmap sized for this widget's scale.
            int w = DimenScaler.scale(widthDp, scaleFactor, density);
            int h = DimenScaler.scale(heightDp, scaleFactor, density);
            // A tiny scale can round a dimension to zero, and Bitmap.createBitmap throws on a zero
            // size, so such sizes return null up front.
            if (w <= 0 || h <= 0) return null;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // Returning null instead of rethrowing lets one failed drawable leave the rest of the
            // widget rendering.
            return null;
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A resize changes the size options that drive the scale factor, so only this widget id is
        // re-rendered, with the new dimensions.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);

        // Runs when the first instance of this provider is placed; it renders every existing id at
        // once rather than waiting for the next scheduled update.
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, RadioWidget2.class));
        // Guards the ids array before dispatch; onUpdate checks it again on its own.
        if (ids != null && ids.length != 0) {
            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The base onReceive already passes update broadcasts that carry ids to onUpdate, so this
        // branch handles only an update broadcast with a missing or empty id list, by looking up
        // all ids of this provider.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (ids == null || ids.length == 0) {
                ids = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(new ComponentName(context, RadioWidget2.class));
                if (ids != null && ids.length != 0) {
                    onUpdate(context, AppWidgetManager.getInstance(context), ids);
                }
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty or null id array does nothing, so no station or billing state is read.
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            // Station, now-playing and ad-free status are read once before the loop, so every
            // widget in this call shows the same snapshot even if playback changes mid-loop.
            Station station = PlaybackManager.getInstance().getCurrentStation();
            StreamInfo nowPlaying = PlaybackManager.getInstance().getNowPlaying();
            boolean isVip = AdFreeChecker.isAdFree();
            int length = appWidgetIds.length;

            for (int i = 0; i < length; i++) {
                int appWidgetId = appWidgetIds[i];
                // Request code 201 with the same MainActivity intent maps to one shared
                // PendingIntent for every widget; FLAG_UPDATE_CURRENT refreshes it and
                // FLAG_IMMUTABLE stops the receiver from changing it.
                PendingIntent pendingLaunchIntent = PendingIntent.getActivity(context, 201,
                        new Intent(context, MainActivity.class), FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_2);
                remoteViews.setOnClickPendingIntent(R.id.content_container, pendingLaunchIntent);
                remoteViews.setOnClickPendingIntent(R.id.titleTextView, pendingLaunchIntent);

                // Check if widget is too small to render
                Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);

                // Size options are in dp; a missing key reads as 0, which the check below treats
                // as an unusable size.
                int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                // Following the AppWidgetManager convention, portrait uses minimum width with
                // maximum height and landscape uses maximum width with minimum height, giving the
                // size the launcher actually shows.
                boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                float minDimension = isPortrait ? minWidth : maxWidth;
                float maxDimension = isPortrait ? maxHeight : minHeight;

                // A widget with no reported size is skipped entirely, so it gets no
                // updateAppWidget call in this pass and keeps whatever it last showed.
                if (minDimension <= 0 || maxDimension <= 0) continue;
                // The options are fetched again through a fresh AppWidgetManager and the same
                // orientation rule is applied, yielding the width and height used for scaling.
                Bundle scaleOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
                int scaleMinWidth = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int scaleMaxWidth = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int scaleMinHeight = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int scaleMaxHeight = scaleOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                boolean scalePortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                float scaleWidth = scalePortrait ? scaleMinWidth : scaleMaxWidth;
                float scaleHeight = scalePortrait ? scaleMaxHeight : scaleMinHeight;
                float scaleFactor;

                // A zero in either dimension falls back to scale 1, drawing the design at its
                // native 350x170 dp.
                if (scaleWidth != 0 && scaleHeight != 0) {
                    // Widths within 10 dp of 350 snap to exactly 350, so a widget reported as 345
                    // dp wide and 170 dp tall gets scale 1 rather than about 0.986.
                    if (Math.abs(scaleWidth - 350) < 10) {
                        scaleWidth = 350;
                    }
                    // Fit the 350x170 design into the widget's cell area
                    if (scaleWidth / scaleHeight > 2.0588236f) {
                        // 2.0588236 is 350/170, the design's aspect ratio; a widget wider than
                        // that is height-bound, e.g. 400x150 dp gives ratio 2.67 and scale 150/170
                        // ≈ 0.882.
                        scaleFactor = scaleHeight / 170;
                    } else {
                        // Otherwise width binds, e.g. 250x200 dp gives ratio 1.25 and scale
                        // 250/350 ≈ 0.714, so the full design fits inside the cell either way.
                        scaleFactor = scaleWidth / 350;
                    }
                } else {
                    // Only reached when a scale dimension reads as zero; since the continue above
                    // checks the same option values, this is a fallback rather than a normal path.
                    scaleFactor = 1f;
                }

                // Scaled layout is applied only for a usable scale factor
                if (!(scaleFactor < 0.05f)) {
                    // Below 0.05 all sizing is skipped, but texts and click intents are still set
                    // further down, so the widget keeps its unscaled layout with live data.
                    float density = context.getResources().getDisplayMetrics().density;

                    // Caps the anchor view at the scaled design size in pixels, e.g. scale 1 at
                    // density 3 gives 1050x510 px; the 350x170 anchor drawable fills it.
                    remoteViews.setInt(R.id.anchor_size, "setMaxWidth",
                            (int) (350 * scaleFactor * density));
                    remoteViews.setInt(R.id.anchor_size, "setMaxHeight",
                            (int) (170 * scaleFactor * density));
                    remoteViews.setImageViewResource(R.id.anchor_size, R.drawable.widget_anchor_350x170);

                    // Padding values come from the dp array left, top, right, bottom, each passed
                    // through DimenScaler with the scale factor and density.
                    remoteViews.setViewPadding(R.id.content_container,
                            DimenScaler.scale(contentPadding[0], scaleFactor, density),
                            DimenScaler.scale(contentPadding[1], scaleFactor, density),
                            DimenScaler.scale(contentPadding[2], scaleFactor, density),
                            DimenScaler.scale(contentPadding[3], scaleFactor, density));

                    // 1. Divider line: 1 x 160 dp, scaled
                    Bitmap dividerBmp = drawScaledDrawable(context, R.drawable.widget_2_divider, 1f, 160f, scaleFactor);
                    // Each bitmap is set only when rendering succeeded; on null the view keeps its
                    // layout image while the rest continues.
                    if (dividerBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.divider_line, dividerBmp);
                    }
                    // Left padding goes through DimenScaler, right padding is computed inline;
                    // e.g. scale 0.882 at density 2 gives right padding round(24.7) = 25 px.
                    remoteViews.setViewPadding(R.id.divider_line,
                            DimenScaler.scale(scaleFactor, 20f, density), // left: 20 * scale
                            0, Math.round(14f * scaleFactor * density), 0); // right: 14 * scale

                    // 2. Screen: 190 x 160 dp, scaled
                    Bitmap screenBmp = drawScaledDrawable(context, R.drawable.widget_2_screen, 190f, 160f, scaleFactor);
                    if (screenBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.screen_imageView, screenBmp);
                    }

                    // 3. Speaker: 98 x 60 dp, scaled
                    Bitmap speakerBmp = drawScaledDrawable(context, R.drawable.widget_2_speaker, 98f, 60f, scaleFactor);
                    if (speakerBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.speaker_imageView, speakerBmp);
                    }

                    // 4. Indicators: 7 x 7 dp, scaled
                    Bitmap recBmp = drawScaledDrawable(context, PlaybackManager.getInstance().isRecording() ? R.drawable.widget_2_ind_rec_on : R.drawable.widget_2_ind_rec_off, 7f, 7f, scaleFactor);
                    // The record lamp picks its on or off drawable from
                    // PlaybackManager.isRecording() at render time, so it changes only on the next
                    // onUpdate.
                    if (recBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.record_indicator, recBmp);
                    }

                    // The static flag is refreshed here, before the play lamp is drawn, because
                    // that drawable choice reads the static value rather than the local.
                    boolean isPaused = PlaybackManager.getInstance().isPaused();
                    if (isPaused) {
                        paused = true;
                    } else {
                        paused = false;
                    }
                    // The lamp shows the pause drawable while paused and the play drawable
                    // otherwise; like the record lamp it is fixed until the next render.
                    Bitmap playBmp = drawScaledDrawable(context, paused ? R.drawable.widget_2_ind_pause : R.drawable.widget_2_ind_play, 7f, 7f, scaleFactor);
                    if (playBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.play_indicator, playBmp);
                    }

                    Bitmap nextBmp = drawScaledDrawable(context, R.drawable.widget_2_ind_next, 7f, 7f, scaleFactor);
                    if (nextBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.next_indicator, nextBmp);
                    }

                    // 5. Buttons: 22 x 22 dp, scaled
                    Bitmap btnBmp = drawScaledDrawable(context, R.drawable.widget_2_knob_play, 22f, 22f, scaleFactor);
                    // One knob bitmap serves all three buttons, so the three button views share a
                    // single rasterization.
                    if (btnBmp != null) {
                        remoteViews.setImageViewBitmap(R.id.record_btn, btnBmp);
                        remoteViews.setImageViewBitmap(R.id.play_btn, btnBmp);
                        remoteViews.setImageViewBitmap(R.id.next_btn, btnBmp);
                    }

                    // Text sizes: Station Name 14sp*s, Meta 11sp*s, Button label 5sp*s
                    remoteViews.setTextViewTextSize(R.id.titleTextView, TypedValue.COMPLEX_UNIT_SP, 14f * scaleFactor);
                    // Text sizes are multiplied straight into sp, e.g. scale 0.5 gives a 7 sp
                    // title, a 5.5 sp info line and 2.5 sp labels.
                    remoteViews.setTextViewTextSize(R.id.infoTextView, TypedValue.COMPLEX_UNIT_SP, 11f * scaleFactor);
                    remoteViews.setTextViewTextSize(R.id.record_label, TypedValue.COMPLEX_UNIT_SP, 5f * scaleFactor);
                    remoteViews.setTextViewTextSize(R.id.play_label, TypedValue.COMPLEX_UNIT_SP, 5f * scaleFactor);
                    remoteViews.setTextViewTextSize(R.id.next_label, TypedValue.COMPLEX_UNIT_SP, 5f * scaleFactor);

                    // Text overlay padding: left 28 * s, right 15 * s
                    remoteViews.setViewPadding(R.id.text_overlay, Math.round(28f * scaleFactor * density), 0, DimenScaler.scale(scaleFactor, 15f, density), 0);

                    // Gap between title and meta: 4 * s
                    int infoPadTop = Math.round(4f * scaleFactor * density);
                    // Rounded from dp times scale times density, e.g. scale 1 at density 2.75
                    // gives round(11.0) = 11 px above the info line.
                    remoteViews.setViewPadding(R.id.infoTextView, 0, infoPadTop, 0, 0);

                    // Speaker: bottom: 8 * s
                    remoteViews.setViewPadding(R.id.speaker_imageView, 0, 0, 0, DimenScaler.scale(scaleFactor, 8f, density));
                    // Indicators: top: 10 * s
                    int indTopPad = DimenScaler.scale(scaleFactor, 10f, density);
                    // One shared top padding keeps the three lamps aligned on the same baseline.
                    remoteViews.setViewPadding(R.id.record_indicator, 0, indTopPad, 0, 0);
                    remoteViews.setViewPadding(R.id.play_indicator, 0, indTopPad, 0, 0);
                    remoteViews.setViewPadding(R.id.next_indicator, 0, indTopPad, 0, 0);
                    // Buttons: top: 6 * s
                    int btnTopPad = DimenScaler.scale(scaleFactor, 6f, density);
                    remoteViews.setViewPadding(R.id.record_btn, 0, btnTopPad, 0, 0);
                    remoteViews.setViewPadding(R.id.play_btn, 0, btnTopPad, 0, 0);
                    remoteViews.setViewPadding(R.id.next_btn, 0, btnTopPad, 0, 0);
                    // Labels: top: 4 * s
                    int lblTopPad = Math.round(4f * scaleFactor * density);
                    remoteViews.setViewPadding(R.id.record_label, 0, lblTopPad, 0, 0);
                    remoteViews.setViewPadding(R.id.play_label, 0, lblTopPad, 0, 0);
                    remoteViews.setViewPadding(R.id.next_label, 0, lblTopPad, 0, 0);
                }

                // Without ad-free status the widget shows a hint instead of station data and sends
                // every button to billing, whatever the playback state.
                if (!isVip) {
                    // The info line is cleared so no leftover now-playing text shows beside the
                    // hint.
                    remoteViews.setTextViewText(R.id.titleTextView, context.getString(R.string.widget_vip_hint));
                    remoteViews.setTextViewText(R.id.infoTextView, "");
                    // Without VIP, the main area opens the app.
                    PendingIntent intentContent = PendingIntent.getActivity(
                            context, 201,
                            new Intent(context, MainActivity.class),
                            FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                    // These rebuild the same request-code-201 MainActivity PendingIntent set
                    // before the branch, so the click targets do not change.
                    remoteViews.setOnClickPendingIntent(R.id.content_container, intentContent);
                    remoteViews.setOnClickPendingIntent(R.id.titleTextView, intentContent);

                    // All buttons open the billing screen.
                    Intent vipIntent = new Intent(context, BillingActivity.class);
                    // Billing intents use request code 205 here and in the record branch below;
                    // with the same component they resolve to one PendingIntent, and
                    // FLAG_UPDATE_CURRENT makes its "source" extra the value from the most recent
                    // render.
                    vipIntent.putExtra("source", "widget");
                    PendingIntent intentVip = PendingIntent.getActivity(
                            context, 205, vipIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);

                    remoteViews.setOnClickPendingIntent(R.id.play_btn, intentVip);
                    remoteViews.setOnClickPendingIntent(R.id.next_btn, intentVip);
                    remoteViews.setOnClickPendingIntent(R.id.record_btn, intentVip);
                    // Each branch pushes its own RemoteViews, replacing the widget's whole view
                    // state with this render.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                } else {
                    // With a station loaded the widget shows its data and binds buttons to player
                    // actions; with none it defers to PlaybackManager and binds init actions.
                    if (station != null) {
                        remoteViews.setTextViewText(R.id.titleTextView, station.getName());
                        // The info line falls back in order: track title, "language, state", state
                        // alone, language alone, then tags; e.g. no title, language "Hindi", state
                        // "Delhi" gives "Hindi, Delhi".
                        String infoStr = "";
                        if (nowPlaying != null) {
                            infoStr = nowPlaying.title;
                        }
                        // isEmpty treats null and "" alike, so a null title from nowPlaying also
                        // falls through to the station fields.
                        if (android.text.TextUtils.isEmpty(infoStr)) {
                            if (!android.text.TextUtils.isEmpty(station.getState()) && !android.text.TextUtils.isEmpty(station.getLanguage())) {
                                infoStr = station.getLanguage() + ", " + station.getState();
                            } else if (!android.text.TextUtils.isEmpty(station.getState())) {
                                infoStr = station.getState();
                            } else if (!android.text.TextUtils.isEmpty(station.getLanguage())) {
                                infoStr = station.getLanguage();
                            }
                        }
                        // Tags are the last fallback and are set as-is, even if empty.
                        if (android.text.TextUtils.isEmpty(infoStr)) {
                            infoStr = station.getTags();
                        }
                        remoteViews.setTextViewText(R.id.infoTextView, infoStr);
                        // Each action intent targets RadioPlayService explicitly through
                        // IntentUtils and uses a distinct request code (202 play, 203 next, 204
                        // record) so the PendingIntents stay separate.
                        Intent playIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.play_state");
                        IntentUtils.setComponent(context, RadioPlayService.class, playIntent);
                        PendingIntent intentPlay;
                        // From Android O on, background apps cannot start services freely, so a
                        // foreground-service PendingIntent is used; the service then has to call
                        // startForeground promptly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intentPlay = PendingIntent.getForegroundService(context, 202, playIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        } else {
                            intentPlay = PendingIntent.getService(context, 202, playIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        }
                        remoteViews.setOnClickPendingIntent(R.id.play_btn, intentPlay);

                        Intent nextIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.next");
                        IntentUtils.setComponent(context, RadioPlayService.class, nextIntent);
                        PendingIntent intentNext;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intentNext = PendingIntent.getForegroundService(context, 203, nextIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        } else {
                            intentNext = PendingIntent.getService(context, 203, nextIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        }
                        remoteViews.setOnClickPendingIntent(R.id.next_btn, intentNext);
                        PendingIntent intentRecord;

                        // Ad-free status is read again here instead of reusing the snapshot; only
                        // if it has turned false since the loop began does the record button go to
                        // billing.
                        if (AdFreeChecker.isAdFree()) {
                            Intent recordIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.record_toggle");
                            IntentUtils.setComponent(context, RadioPlayService.class, recordIntent);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intentRecord = PendingIntent.getForegroundService(context, 204, recordIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                            } else {
                                intentRecord = PendingIntent.getService(context, 204, recordIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                            }
                        } else {
                            // Non-VIP users should go to VIP screen
                            Intent vipIntent = new Intent(context, BillingActivity.class);
                            vipIntent.putExtra("source", "recorder_widget");
                            // Shares request code 205 with the billing intent above, so this
                            // render's "recorder_widget" source overwrites the earlier extra.
                            intentRecord = PendingIntent.getActivity(context, 205, vipIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        }
                        remoteViews.setOnClickPendingIntent(R.id.record_btn, intentRecord);
                    } else {
                        // With no station, view contents are filled by
                        // PlaybackManager.applyWidgetState for just this widget id; this method
                        // then only attaches click targets.
                        PlaybackManager.getInstance().applyWidgetState(context, remoteViews, new int[]{appWidgetId}, true, true);
                        // Play and next both send the init action to RadioPlayService under
                        // request code 206, so either button starts the player the same way.
                        Intent actionIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                        IntentUtils.setComponent(context, RadioPlayService.class, actionIntent);
                        PendingIntent intentAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? PendingIntent.getForegroundService(context, 206, actionIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE)
                                : PendingIntent.getService(context, 206, actionIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.next_btn, intentAction);
                        remoteViews.setOnClickPendingIntent(R.id.play_btn, intentAction);
                        Intent broadcastIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                        // The record button instead broadcasts the same init action to
                        // BlankReceiver under request code 207, kept distinct from the service
                        // PendingIntent.
                        IntentUtils.setComponent(context, BlankReceiver.class, broadcastIntent);
                        PendingIntent pendingBroadcast = PendingIntent.getBroadcast(context, 207, broadcastIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.record_btn, pendingBroadcast);
                    }
                    // Pushes the ad-free views for both the station and no-station cases; the
                    // non-ad-free branch pushed its own above.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            }
        }
    }
}
