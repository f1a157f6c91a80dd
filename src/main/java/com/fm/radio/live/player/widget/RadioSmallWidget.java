/*
 * Draws the small home-screen radio widget from PlaybackManager's current station and play state:
 * station name, a rounded favicon loaded by Glide, and buttons whose taps go to RadioPlayService.
 * onEnabled and onReceive collect every id of this provider and pass them to onUpdate, which does
 * the drawing. Static fields hold the last drawn station, ids and flags, so unchanged calls return
 * before anything is built or loaded, and the Glide target kept in PlaybackManager is cleared
 * before each new load.
 */
package com.fm.radio.live.player.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.Arrays;

import com.bumptech.glide.Glide;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.utils.UIUtil;

import fmradio.radiostation.livefm.musicradio.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.PlaybackManager;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import unnamed.IntentUtils;
import com.bumptech.glide.request.target.AppWidgetTarget;

public class RadioSmallWidget extends AppWidgetProvider {

    /**
     * Static because each broadcast gets a new provider object. It is compared by reference, so
     * any other Station object, even for the same station, forces a redraw.
     */
    public static Station lastStation;
    public static boolean playing;
    public static boolean favorite;
    /** The ids drawn last: an instance not among them is drawn even when nothing else changed. */
    public static int[] lastIds;

    @Override
    public final void onEnabled(Context context) {
        // Called when the first instance is placed; it draws every instance the manager lists
        // right away.
        super.onEnabled(context);
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, RadioSmallWidget.class));
        if (ids == null || ids.length == 0) {
            return;
        }
        onUpdate(context, AppWidgetManager.getInstance(context), ids);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive already sends an update that carries ids to onUpdate. This branch also
        // draws updates sent without ids, and any instance missing from the broadcast's list.
        super.onReceive(context, intent);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, RadioSmallWidget.class));
            if (ids == null || ids.length == 0) {
                return;
            }
            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }

        Intent intent1 = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A new RemoteViews is built on each call, and updateAppWidget replaces the whole view, so
        // each part is set again below.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_small);
        views.setOnClickPendingIntent(R.id.imageView, pendingIntent);
        views.setOnClickPendingIntent(R.id.titleTextView, pendingIntent);

        Station station = PlaybackManager.getInstance().getCurrentStation();
        // Song info is not compared here, so a new now-playing title alone does not redraw this
        // widget. Skipping needs lastStation non-null and identical to the current station (which
        // keeps station non-null for isFavorited), the same ids in the same order, and unchanged
        // play and favorite flags.
        if (lastStation != null && lastStation == station && Arrays.equals(lastIds, ids)) {
            // 如果已有数据并且状态没有变化，则不刷新
            if (playing == PlaybackManager.getInstance().isPlaying() && favorite == station.isFavorited()) {
                return;
            }
        }
        // 状态有变化的清除之前的引用
        if (PlaybackManager.getInstance().smallWidgetTarget != null) {
            // Cancelling the old request stops a late favicon from pushing the previous views
            // object, with its older text and buttons, over the one drawn now.
            Glide.with(context.getApplicationContext()).clear(PlaybackManager.getInstance().smallWidgetTarget);
        }

        // Stored before the branch, so a null station is remembered and the next call cannot skip.
        lastStation = station;
        lastIds = ids;

        if (station != null) {
            views.setTextViewText(R.id.titleTextView, station.getName());
            // When the bitmap arrives, the target sets it on this views object and pushes it to
            // these ids by itself.
            AppWidgetTarget smallWidgetTarget = new AppWidgetTarget(context, R.id.imageView, views, ids);
            PlaybackManager.getInstance().smallWidgetTarget = smallWidgetTarget;
            // The wasabeef transformation takes radius then margin, so both are 8 dp. At density
            // 2.0 the favicon is cropped to 200 by 200 px with 16 px corners and a 16 px inset.
            int dp100 = UIUtil.dpToPx(context, 100.0F);
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .apply(new RequestOptions()
                            .override(dp100, dp100)
                            .transform(new CenterCrop(), new RoundedCornersTransformation(UIUtil.dpToPx(context, 8.0F), UIUtil.dpToPx(context, 8.0F)))
                            .placeholder(R.drawable.widget_5_album_border))
                    .load(station.getFavicon());
            bitmapRequest.into(smallWidgetTarget);

            if (station.isFavorited()) {
                favorite = true;
                views.setImageViewResource(R.id.button_favorite, R.drawable.widget_favorited);
            } else {
                favorite = false;
                views.setImageViewResource(R.id.button_favorite, R.drawable.widget_favorite);
            }

            // Four actions are bound: play_state, next, prev and favorite. They share request code
            // 0 but differ by action, so their pending intents stay separate; from Android O they
            // start RadioPlayService as a foreground service.
            Intent playStateServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.play_state");
            IntentUtils.setComponent(context, RadioPlayService.class, playStateServiceIntent);
            PendingIntent pendingStateIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, playStateServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, playStateServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_toggle_play_pause, pendingStateIntent);

            Intent nextServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.next");
            IntentUtils.setComponent(context, RadioPlayService.class, nextServiceIntent);
            PendingIntent nextIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, nextServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, nextServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_toggle_next, nextIntent);

            Intent preServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.prev");
            IntentUtils.setComponent(context, RadioPlayService.class, preServiceIntent);
            PendingIntent preIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, preServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, preServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_toggle_pre, preIntent);

            Intent favoriteServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.favorite");
            IntentUtils.setComponent(context, RadioPlayService.class, favoriteServiceIntent);
            PendingIntent favoriteIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, favoriteServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, favoriteServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_favorite, favoriteIntent);
        } else {
            // With no station, prev, next and play/pause send the init action to the service, and
            // favorite sends it as a broadcast to BlankReceiver.
            PlaybackManager.getInstance().applyWidgetState(context, views, ids, false, false);
            Intent initServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
            IntentUtils.setComponent(context, RadioPlayService.class, initServiceIntent);
            PendingIntent initPendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, initServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, initServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_toggle_pre, initPendingIntent);
            views.setOnClickPendingIntent(R.id.button_toggle_next, initPendingIntent);
            views.setOnClickPendingIntent(R.id.button_toggle_play_pause, initPendingIntent);
            Intent initBroadcastIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
            IntentUtils.setComponent(context, BlankReceiver.class, initBroadcastIntent);
            PendingIntent initBroadcastPendingIntent = PendingIntent.getBroadcast(context, 0, initBroadcastIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_favorite, initBroadcastPendingIntent);
        }

        // Stored here, in both branches, so the next skip test sees the icon that was drawn.
        if (PlaybackManager.getInstance().isPlaying()) {
            playing = true;
            views.setImageViewResource(R.id.button_toggle_play_pause, R.drawable.nc_pause);
        } else {
            playing = false;
            views.setImageViewResource(R.id.button_toggle_play_pause, R.drawable.nc_play);
        }
        appWidgetManager.updateAppWidget(ids, views);
    }
}
