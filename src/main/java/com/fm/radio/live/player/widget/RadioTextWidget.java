/*
 * Draws the text-only radio widget: station name, an info line, and play, next, prev, stop and
 * favorite buttons whose taps go to RadioPlayService, all taken from PlaybackManager's current
 * state. onEnabled and onReceive collect every id of this provider and pass them to onUpdate.
 * There is no cache and no image load, so each onUpdate call rebuilds and pushes the full view.
 */
package com.fm.radio.live.player.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.main.MainActivity;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.StreamInfo;
import unnamed.PlaybackManager;
import unnamed.IntentUtils;

public class RadioTextWidget extends AppWidgetProvider {

    @Override
    public final void onEnabled(Context context) {
        // Runs when the first instance is placed and draws every instance the manager lists for
        // this class.
        super.onEnabled(context);
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, RadioTextWidget.class));
        if (ids == null || ids.length == 0) {
            return;
        }
        onUpdate(context, AppWidgetManager.getInstance(context), ids);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive already forwards an update that carries ids; this branch handles updates
        // sent without ids. With no cache, a broadcast that has ids is drawn twice, once per path.
        super.onReceive(context, intent);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, RadioTextWidget.class));
            if (ids == null || ids.length == 0) {
                return;
            }
            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        // An empty id list returns before any pending intent or view is built.
        if (ids == null || ids.length == 0) {
            return;
        }

        Intent intent1 = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Only the title opens MainActivity here; this layout has no artwork to tap.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_text);
        views.setOnClickPendingIntent(R.id.titleTextView, pendingIntent);

        // No comparison with an earlier draw, so every call redraws even when nothing changed.
        Station station = PlaybackManager.getInstance().getCurrentStation();
        if (station != null) {
            views.setTextViewText(R.id.titleTextView, station.getName());
            StreamInfo nowPlaying = PlaybackManager.getInstance().getNowPlaying();
            // The info line is the first non-empty of: song title, "language, state", state,
            // language, then tags. Example: empty title, language "Hindi", empty state gives
            // "Hindi"; all empty shows the tags.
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

            // Only the icon reflects favorite state; nothing is remembered between calls.
            if (station.isFavorited()) {
                views.setImageViewResource(R.id.button_favorite, R.drawable.widget_favorited);
            } else {
                views.setImageViewResource(R.id.button_favorite, R.drawable.widget_favorite);
            }

            // All five pending intents use request code 0 and are told apart by their action
            // strings, so none replaces another. From Android O they use getForegroundService,
            // because an app in the background may not start a plain service there.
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
            // With no station, the three playback buttons send the init action to
            // RadioPlayService, while stop and favorite send it as a broadcast to BlankReceiver.
            PlaybackManager.getInstance().applyWidgetState(context, views, ids, false, true);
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

        // isPlaying is read once more after the branch, so the icon matches the state at the
        // moment of drawing.
        if (PlaybackManager.getInstance().isPlaying()) {
            views.setImageViewResource(R.id.button_toggle_play_pause, R.drawable.nc_pause);
        } else {
            views.setImageViewResource(R.id.button_toggle_play_pause, R.drawable.nc_play);
        }
        // One call pushes the same views to every id, replacing what each instance showed before.
        appWidgetManager.updateAppWidget(ids, views);
    }
}
