package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.AppWidgetTarget;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;

import fmradio.radiostation.livefm.musicradio.R;

/** The playback state the home-screen widgets read: the running service keeps itself here. */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();
    /** Set by RadioPlayService while it runs. */
    public RadioPlayService service;
    /** The art loads of the big and small widgets, cancelled by their next changed update. */
    public AppWidgetTarget bigWidgetTarget;
    public AppWidgetTarget smallWidgetTarget;

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public Station getCurrentStation() {
        return service == null ? null : service.getCurrentStation();
    }

    /** The song title the stream reports, or null. */
    public StreamInfo getNowPlaying() {
        return service == null || service.player == null ? null : service.player.streamInfo;
    }

    public boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public boolean isPaused() {
        return getCurrentStation() != null && !isPlaying();
    }

    public boolean isRecording() {
        return service != null && service.player != null && service.player.isRecording();
    }

    /**
     * Fills a widget's views for when no station is loaded: the app's name and an empty info line.
     * Each layout keeps the views it has (RemoteViews skips the others), so the callers' two flags
     * change nothing here; the caller sets the buttons and pushes the views.
     */
    public void applyWidgetState(Context context, RemoteViews views, int[] ids, boolean first, boolean second) {
        views.setTextViewText(R.id.titleTextView, context.getString(R.string.app_name));
        views.setTextViewText(R.id.infoTextView, "");
    }

    /** Tells every home-screen widget to draw the playback state again (the update without ids). */
    public void refreshWidgets(Context context) {
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()));
    }
}
