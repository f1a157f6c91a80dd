/*
 * Draws a home-screen widget for the radio player, scaled from a 350x170 dp design to each
 * instance's current size. Each resize, enable or update broadcast ends in onUpdate, which reads
 * the current station, playback and recording state and the ad-free flag once, then builds fresh
 * RemoteViews per instance. Button images are rendered to bitmaps at the scaled size by
 * loadDrawableBitmap. Click targets depend on state: billing screens when not ad-free,
 * RadioPlayService actions when a station is set, and an init action otherwise. Station art loads
 * asynchronously through Glide, tracked per instance in albumArtTargets.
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
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.utils.UIUtil;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.PlaybackManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.DimenScaler;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.AppWidgetTarget;
import unnamed.IntentUtils;
import unnamed.AdFreeChecker;
import com.bumptech.glide.request.RequestOptions;

public class RadioWidget5 extends AppWidgetProvider {

    // Layout padding in dp
    public final float[] contentPadding = {14f, 14f, 12f, 14f}; // left, top, right, bottom

    /** Each instance's pending art load, so that one instance's update cancels only its own. */
    public static final SparseArray<AppWidgetTarget> albumArtTargets = new SparseArray<>();

    /**
     * Renders a drawable into an ARGB_8888 bitmap of the scaled size. Returns null if the resource
     * is missing, either side comes out at zero or below, or anything throws; callers then skip
     * setting that image, so the view keeps the layout's image.
     */
    public static Bitmap loadDrawableBitmap(Context context, int drawableResId, float widthDp, float heightDp, float scale) {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
            if (drawable == null) return null;
            float density = context.getResources().getDisplayMetrics().density;
            int pw = DimenScaler.scale(widthDp, scale, density);
            int ph = DimenScaler.scale(heightDp, scale, density);
            if (pw <= 0 || ph <= 0) return null;
            Bitmap bmp = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, pw, ph);
            drawable.draw(canvas);
            return bmp;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A resize changes the min/max size options, so this instance alone is redrawn to recompute
     * its scale.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Runs when the first instance of this provider is placed; every instance's id is looked up so
     * all get drawn at once.
     */
    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, RadioWidget5.class));
        if (appWidgetIds == null || appWidgetIds.length == 0) return;
        onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
    }

    /**
     * super.onReceive dispatches an update broadcast to onUpdate only when it carries a non-empty
     * id list. A bare update broadcast is handled here by looking up every instance of this
     * provider.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                AppWidgetManager awm = AppWidgetManager.getInstance(context);
                int[] ids = awm.getAppWidgetIds(new ComponentName(context, RadioWidget5.class));
                if (ids == null || ids.length == 0) return;
                onUpdate(context, AppWidgetManager.getInstance(context), ids);
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null or empty id array means nothing to draw.
        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        // Read once per call, so every instance in this pass shows the same station and purchase
        // state.
        Station currentStation = PlaybackManager.getInstance().getCurrentStation();
        boolean adFree = AdFreeChecker.isAdFree();

        for (int widgetId : appWidgetIds) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 501, new Intent(context, MainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // A new RemoteViews per instance keeps one instance's padding, bitmaps and clicks out
            // of another's.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_5);
            views.setOnClickPendingIntent(R.id.content_container, pendingIntent);

            Bundle opts = appWidgetManager.getAppWidgetOptions(widgetId);
            int minW = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int maxW = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int minH = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            int maxH = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            // Android reports portrait size as min width by max height, and landscape size as max
            // width by min height.
            boolean isPortrait = context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;

            float wDp = isPortrait ? minW : maxW;
            float hDp = isPortrait ? maxH : minH;
            // Until the host reports a size, nothing is pushed for this instance, not even click
            // handlers.
            if (wDp > 0 && hDp > 0) {

                // The scale below is computed from this second read of the same options.
                Bundle optsDynamic = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
                int minWd = optsDynamic.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int maxWd = optsDynamic.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int minHd = optsDynamic.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int maxHd = optsDynamic.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                boolean isPortraitD = context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT;
                float wDpD = isPortraitD ? minWd : maxWd;
                float hDpD = isPortraitD ? maxHd : minHd;

                // Scale factor that fits the 350x170 dp design into the widget's current size
                float scale;
                if (wDpD == 0 || hDpD == 0) {
                    scale = 1f;
                } else {
                    // Widths within 10 dp of the design width snap to 350. For example, a reported
                    // 345 is treated as 350.
                    if (Math.abs(wDpD - 350f) < 10f) {
                        wDpD = 350f;
                    }
                    float widgetAR = wDpD / hDpD;
                    float designAR = 350f / 170f;
                    // The smaller fit ratio wins, so the design never overflows. For example, a
                    // 400x150 widget has ratio 2.67, which is above 350/170 = 2.06, so scale =
                    // 150/170 ≈ 0.88. A 300x200 widget has ratio 1.5, so scale = 300/350 ≈ 0.86.
                    if (widgetAR > designAR) {
                        scale = hDpD / 170f;
                    } else {
                        scale = wDpD / 350f;
                    }
                }

                // Below 0.05 all sizing and button bitmaps are skipped, but click targets are
                // still set and the widget is still updated.
                if (scale >= 0.05f) {

                    float density = context.getResources().getDisplayMetrics().density;

                    // The truncating casts give whole pixels. At scale 1 and density 2.625, this
                    // gives 918 x 446 px.
                    int anchorW = (int) (350f * scale * density);
                    int anchorH = (int) (170f * scale * density);
                    // Caps the anchor image at the scaled design size in pixels.
                    views.setInt(R.id.anchor_size, "setMaxWidth", anchorW);
                    views.setInt(R.id.anchor_size, "setMaxHeight", anchorH);
                    views.setImageViewResource(R.id.anchor_size, R.drawable.widget_anchor_350x170);

                    views.setViewPadding(R.id.content_container,
                            DimenScaler.scale(contentPadding[0], scale, density),
                            DimenScaler.scale(contentPadding[1], scale, density),
                            DimenScaler.scale(contentPadding[2], scale, density),
                            DimenScaler.scale(contentPadding[3], scale, density));

                    Bitmap albumBitmap = loadDrawableBitmap(context, R.drawable.widget_5_album_border, 142f, 142f, scale);
                    if (albumBitmap != null) {
                        views.setImageViewBitmap(R.id.album_art, albumBitmap);
                    }

                    Bitmap vinylBitmap = loadDrawableBitmap(context, R.drawable.widget_5_vinyl, 120f, 120f, scale);
                    if (vinylBitmap != null) {
                        views.setImageViewBitmap(R.id.vinyl_record, vinylBitmap);
                    }
                    views.setViewPadding(R.id.vinyl_record, 0, 0, DimenScaler.scale(scale, 30f, density), 0);

                    // The play button picks its pause or play image from the playback state at
                    // update time. It changes only on the next update.
                    int playRes = PlaybackManager.getInstance().isPlaying()
                            ? R.drawable.widget_5_btn_pause : R.drawable.widget_5_btn_play;
                    Bitmap playBitmap = loadDrawableBitmap(context, playRes, 16f, 16f, scale);
                    if (playBitmap != null) views.setImageViewBitmap(R.id.play_btn, playBitmap);

                    Bitmap prevBitmap = loadDrawableBitmap(context, R.drawable.widget_5_btn_prev, 16f, 16f, scale);
                    if (prevBitmap != null) views.setImageViewBitmap(R.id.prev_btn, prevBitmap);

                    Bitmap nextBitmap = loadDrawableBitmap(context, R.drawable.widget_5_btn_next, 16f, 16f, scale);
                    if (nextBitmap != null) views.setImageViewBitmap(R.id.next_btn, nextBitmap);

                    int recRes = PlaybackManager.getInstance().isRecording()
                            ? R.drawable.widget_5_btn_record_on : R.drawable.widget_5_btn_record;
                    Bitmap recBitmap = loadDrawableBitmap(context, recRes, 18f, 18f, scale);
                    if (recBitmap != null) views.setImageViewBitmap(R.id.record_btn, recBitmap);

                    views.setViewPadding(R.id.btn_container, 0, 0,
                            DimenScaler.scale(38f, scale, density), 0);

                    int btnSpacing = DimenScaler.scale(scale, 12f, density);
                    views.setViewPadding(R.id.prev_btn, 0, 0, btnSpacing, 0);
                    views.setViewPadding(R.id.play_btn, btnSpacing, 0, btnSpacing, 0);
                    views.setViewPadding(R.id.next_btn, btnSpacing, 0, 0, 0);
                }

                // Without ad-free access, every control button opens the billing screen tagged
                // "widget", and no station art is loaded.
                if (!adFree) {
                    views.setOnClickPendingIntent(R.id.content_container,
                            PendingIntent.getActivity(context, 501,
                                    new Intent(context, MainActivity.class),
                                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                    Intent purchaseIntent = new Intent(context, BillingActivity.class);
                    purchaseIntent.putExtra("source", "widget");
                    // The request code, component and action match the recorder upgrade intent
                    // below. Intent equality ignores extras, so both share one PendingIntent, and
                    // FLAG_UPDATE_CURRENT leaves the latest "source" extra in it.
                    PendingIntent purchasePi = PendingIntent.getActivity(context, 505,
                            purchaseIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.play_btn, purchasePi);
                    views.setOnClickPendingIntent(R.id.next_btn, purchasePi);
                    views.setOnClickPendingIntent(R.id.prev_btn, purchasePi);
                    views.setOnClickPendingIntent(R.id.record_btn, purchasePi);

                    // Both branches below end in their own updateAppWidget call.
                    appWidgetManager.updateAppWidget(widgetId, views);
                } else {
                    if (currentStation != null) {
                        int[] wids = new int[]{widgetId};
                        // A zero or negative art size skips the Glide load but still wires the
                        // buttons.
                        int albumPx = DimenScaler.scale(scale, 142f, context.getResources().getDisplayMetrics().density);
                        if (albumPx > 0) {
                            // Clearing this instance's previous target cancels its pending art load,
                            // so only the newest request can write into the widget.
                            AppWidgetTarget albumArtTarget = albumArtTargets.get(widgetId);
                            if (albumArtTarget != null) {
                                Glide.with(context.getApplicationContext()).clear(albumArtTarget);
                            }
                            // The target holds this RemoteViews and only this instance's id. When
                            // the bitmap is ready, it writes into album_art and pushes the views
                            // to the manager itself.
                            albumArtTarget = new AppWidgetTarget(
                                    context, R.id.album_art, views, wids);
                            albumArtTargets.put(widgetId, albumArtTarget);

                            // The corner radius stays a fixed 8 dp and is not multiplied by scale.
                            int radiusPx = UIUtil.dpToPx(context, 8f);
                            // The image is cropped to an albumPx square and then rounded. The
                            // border drawable shows while loading or if no favicon arrives.
                            RequestOptions options = new RequestOptions()
                                    .override(albumPx, albumPx)
                                    .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                                    .placeholder(R.drawable.widget_5_album_border);
                            RequestBuilder<Bitmap> request = Glide.with(context.getApplicationContext())
                                    .asBitmap()
                                    .load(currentStation.getFavicon())
                                    .apply(options);
                            request.into(albumArtTarget);
                        }

                        // Each control sends its own action to RadioPlayService through
                        // setServiceClick.
                        setServiceClick(context, views, R.id.play_btn, "fmradio.radiostation.livefm.musicradio.notification.play_state", 502);
                        setServiceClick(context, views, R.id.next_btn, "fmradio.radiostation.livefm.musicradio.notification.next", 503);
                        setServiceClick(context, views, R.id.prev_btn, "fmradio.radiostation.livefm.musicradio.notification.prev", 508);
                        // Ad-free access is checked again here. When that check reports false, the
                        // record button opens billing tagged "recorder_widget".
                        if (AdFreeChecker.isAdFree()) {
                            setServiceClick(context, views, R.id.record_btn, "fmradio.radiostation.livefm.musicradio.notification.record_toggle", 504);
                        } else {
                            Intent upgradeIntent = new Intent(context, BillingActivity.class);
                            upgradeIntent.putExtra("source", "recorder_widget");
                            PendingIntent upgradePi = PendingIntent.getActivity(
                                    context, 505, upgradeIntent,
                                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            views.setOnClickPendingIntent(R.id.record_btn, upgradePi);
                        }
                    } else {
                        // With no station selected, PlaybackManager applies its idle state to
                        // these views before the defaults below.
                        PlaybackManager.getInstance().applyWidgetState(context, views,
                                new int[]{widgetId}, true, true);

                        views.setImageViewResource(R.id.album_art, R.drawable.widget_5_album_border);

                        // The three buttons send the same init action with code 506. Intents with
                        // equal action and component under the same code resolve to one
                        // PendingIntent.
                        setServiceClick(context, views, R.id.next_btn, "fmradio.radiostation.livefm.musicradio.notification.init", 506);
                        setServiceClick(context, views, R.id.play_btn, "fmradio.radiostation.livefm.musicradio.notification.init", 506);
                        setServiceClick(context, views, R.id.prev_btn, "fmradio.radiostation.livefm.musicradio.notification.init", 506);
                        // The record button instead broadcasts init to BlankReceiver, under its
                        // own code 507.
                        Intent initIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
                        IntentUtils.setComponent(context, BlankReceiver.class, initIntent);
                        views.setOnClickPendingIntent(R.id.record_btn,
                                PendingIntent.getBroadcast(context, 507, initIntent,
                                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                    }

                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }
        }
    }

    /**
     * Binds a view's click to a service start carrying the given action. From Android O,
     * getForegroundService is used, so the service may start from the background but must then
     * call startForeground promptly. The request code keeps each button's PendingIntent apart from
     * the others.
     */
    public static void setServiceClick(Context context, RemoteViews views, int viewId, String action, int reqCode) {
        Intent intent = new Intent(action);
        IntentUtils.setComponent(context, RadioPlayService.class, intent);
        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pi = PendingIntent.getForegroundService(context, reqCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getService(context, reqCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        views.setOnClickPendingIntent(viewId, pi);
    }
}
