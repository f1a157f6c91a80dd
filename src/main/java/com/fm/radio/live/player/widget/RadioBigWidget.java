/*
 * Draws the large home-screen radio widget from PlaybackManager's current station, now-playing
 * info and play state: station name, an info line, a Glide-loaded favicon, and buttons that send
 * actions to RadioPlayService. onEnabled and onReceive both collect every id this provider holds
 * and hand them to onUpdate, which does all the drawing. Static fields remember what was drawn
 * last, so onUpdate returns early when the station, song, play state, favorite state and ids all
 * match. The pending Glide target is kept in PlaybackManager so the next redraw can cancel it
 * before starting a new load.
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
import android.text.TextUtils;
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
import unnamed.StreamInfo;
import unnamed.PlaybackManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.IntentUtils;
import com.bumptech.glide.request.target.AppWidgetTarget;

public class RadioBigWidget extends AppWidgetProvider {

    /**
     * Static because Android builds a new provider object for each broadcast. It is compared by
     * reference, so a new Station object for the same station still forces a redraw.
     */
    public static Station lastStation;
    public static boolean playing;
    /**
     * Written only when a station is current; with no station the skip test cannot pass anyway,
     * since it needs lastStation to be non-null.
     */
    public static boolean favorite;
    /** The ids drawn last: an instance not among them is drawn even when nothing else changed. */
    public static int[] lastIds;
    public static StreamInfo lastSongInfo;

    @Override
    public final void onEnabled(Context context) {
        // Runs when the first instance is placed, so every instance the manager holds for this
        // class is drawn at once instead of waiting for a scheduled update.
        super.onEnabled(context);
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, RadioBigWidget.class));
        if (ids == null || ids.length == 0) {
            return;
        }
        onUpdate(context, AppWidgetManager.getInstance(context), ids);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive already passes an update broadcast that carries ids in its extras to
        // onUpdate. A broadcast without ids is drawn only by the branch below, which also covers
        // instances the broadcast did not list.
        super.onReceive(context, intent);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, RadioBigWidget.class));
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

        // A fresh RemoteViews is built on each call, and updateAppWidget replaces the whole view,
        // so every part has to be set again below.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_big);
        views.setOnClickPendingIntent(R.id.imageView, pendingIntent);
        views.setOnClickPendingIntent(R.id.titleTextView, pendingIntent);

        Station station = PlaybackManager.getInstance().getCurrentStation();
        StreamInfo nowPlaying = PlaybackManager.getInstance().getNowPlaying();
        // The skip test needs all of these: lastStation is non-null and the same object as the
        // current station (which also keeps station non-null for isFavorited), the ids match in
        // the same order, the song matches, and the play and favorite flags are unchanged. The
        // song matches when both titles are equal and non-empty, or when both infos are the same
        // object, both null included. Example: last title "A", now "A", nothing else changed, so
        // it returns; two different infos with empty titles force a redraw.
        if (lastStation != null && lastStation == station && Arrays.equals(lastIds, ids)) {
            if ((lastSongInfo != null && nowPlaying != null && (!TextUtils.isEmpty(lastSongInfo.title) && lastSongInfo.title.equals(nowPlaying.title))) || (lastSongInfo == nowPlaying)) {
                // 如果已有数据并且状态没有变化，则不刷新
                if (playing == PlaybackManager.getInstance().isPlaying() && favorite == station.isFavorited()) {
                    return;
                }
            }
        }
        // 状态有变化的清除之前的引用
        if (PlaybackManager.getInstance().bigWidgetTarget != null) {
            // Glide's clear cancels the old target's request, so a favicon still loading for an
            // earlier draw cannot later push that older views object, with its old text, over this
            // one.
            Glide.with(context.getApplicationContext()).clear(PlaybackManager.getInstance().bigWidgetTarget);
        }
        // These are stored before the branch, so a null station is remembered too and the next
        // call cannot skip.
        lastSongInfo = nowPlaying;

        lastStation = station;
        lastIds = ids;

        if (station != null) {
            views.setTextViewText(R.id.titleTextView, station.getName());
            // The info line takes the first non-empty choice among: song title, "language, state",
            // state alone, language alone, and finally tags. Example: no title, language
            // "English", state "Ohio" gives "English, Ohio".
            String info = nowPlaying != null ? nowPlaying.title : "";
            if (TextUtils.isEmpty(info)) {
                if (!TextUtils.isEmpty(station.getState()) && !TextUtils.isEmpty(station.getLanguage())) {
                    info = station.getLanguage() + ", " + station.getState();
                } else if (!TextUtils.isEmpty(station.getState())) {
                    info = station.getState();
                } else if (!TextUtils.isEmpty(station.getLanguage())) {
                    info = station.getLanguage();
                }
            }
            views.setTextViewText(R.id.infoTextView, TextUtils.isEmpty(info) ? station.getTags() : info);
            // The target writes the loaded bitmap into this same views object and pushes it to
            // these ids on its own, apart from the updateAppWidget call at the end.
            AppWidgetTarget bigWidgetTarget = new AppWidgetTarget(context, R.id.imageView, views,
                    ids);
            PlaybackManager.getInstance().bigWidgetTarget = bigWidgetTarget;
            // Example: at density 3.0 the favicon is center-cropped to 360 by 360 px with 15 px
            // corners.
            int dp120 = UIUtil.dpToPx(context, 120.0F);
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .apply(new RequestOptions()
                            .override(dp120, dp120)
                            .transform(new CenterCrop(), new RoundedCorners(UIUtil.dpToPx(context, 5.0F)))
                            .placeholder(R.drawable.widget_5_album_border))
                    .load(station.getFavicon());
            bitmapRequest.into(bigWidgetTarget);

            if (station.isFavorited()) {
                favorite = true;
                views.setImageViewResource(R.id.button_favorite, R.drawable.widget_favorited);
            } else {
                favorite = false;
                views.setImageViewResource(R.id.button_favorite, R.drawable.widget_favorite);
            }

            // Every button uses request code 0 but its own action string, and PendingIntent tells
            // them apart by action, so they do not overwrite one another. From Android O onward
            // the service is started as a foreground service, because an app in the background may
            // not start a plain service there.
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

            Intent closeServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.close");
            IntentUtils.setComponent(context, RadioPlayService.class, closeServiceIntent);
            PendingIntent closeIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, closeServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, closeServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_stop, closeIntent);

            Intent favoriteServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.favorite");
            IntentUtils.setComponent(context, RadioPlayService.class, favoriteServiceIntent);
            PendingIntent favoriteIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, favoriteServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, favoriteServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_favorite, favoriteIntent);
        } else {
            // With no station, prev, next and play/pause send the init action to RadioPlayService,
            // while stop and favorite send the same action as a broadcast to BlankReceiver.
            PlaybackManager.getInstance().applyWidgetState(context, views, ids, true, false);
            Intent initServiceIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
            IntentUtils.setComponent(context, RadioPlayService.class, initServiceIntent);
            PendingIntent initPendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, initServiceIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getService(context, 0, initServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_toggle_pre, initPendingIntent);
            views.setOnClickPendingIntent(R.id.button_toggle_next, initPendingIntent);
            views.setOnClickPendingIntent(R.id.button_toggle_play_pause, initPendingIntent);
            Intent initBroadcastIntent = new Intent("fmradio.radiostation.livefm.musicradio.notification.init");
            IntentUtils.setComponent(context, BlankReceiver.class, initBroadcastIntent);
            PendingIntent initBroadcastPendingIntent = PendingIntent.getBroadcast(context, 0, initBroadcastIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.button_stop, initBroadcastPendingIntent);
            views.setOnClickPendingIntent(R.id.button_favorite, initBroadcastPendingIntent);
        }

        // isPlaying is read again here and its result stored, so the next skip test compares
        // against the icon actually drawn.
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
