package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * The playback notification: the current station with previous, play/pause, next and close. While
 * it shows, the service runs in the foreground.
 */
public final class NotificationManager {
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "playback";
    public final RadioPlayService service;
    public boolean shown;

    public NotificationManager(RadioPlayService service) {
        this.service = service;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, service.getString(R.string.playback),
                    android.app.NotificationManager.IMPORTANCE_LOW);
            service.getSystemService(android.app.NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Shows the current station, in the foreground while playback is wanted. It appears once
     * playback is wanted and stays, paused, until release. Returns whether it shows.
     */
    public boolean update() {
        Station station = service.getCurrentStation();
        boolean wanted = service.player != null && service.player.exoPlayer.getPlayWhenReady();
        if (station == null || !(shown || wanted)) {
            return false;
        }
        Notification notification = build(station);
        if (wanted) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            service.stopForeground(false);
            NotificationManagerCompat.from(service).notify(NOTIFICATION_ID, notification);
        }
        shown = true;
        return true;
    }

    /**
     * A start of the service (widgets start it as a foreground service) reaches the foreground at
     * once, as Android requires, and leaves it as the play state requires.
     */
    public void startForeground() {
        service.startForeground(NOTIFICATION_ID, build(service.getCurrentStation()));
        if (!update()) {
            release();
        }
    }

    /** The notification for the station, or for the app while there is none. */
    public Notification build(Station station) {
        boolean playing = service.isPlaying();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(station == null ? service.getString(R.string.app_name) : station.getName())
                .setContentText(service.getString(R.string.app_name))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .addAction(R.drawable.ic_previous, service.getString(R.string.previous), broadcast("prev"))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play, service.getString(playing ? R.string.pause : R.string.play), broadcast("play_state"))
                .addAction(R.drawable.ic_next, service.getString(R.string.next), broadcast("next"))
                .addAction(R.drawable.ic_close, service.getString(R.string.close), PendingIntent.getService(service, 0,
                        new Intent("fmradio.radiostation.livefm.musicradio.notification.close").setClass(service, RadioPlayService.class),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(service.mediaSessionManager.mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2));
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    public PendingIntent broadcast(String action) {
        Intent intent = new Intent("fmradio.radiostation.livefm.musicradio.notification." + action).setPackage(service.getPackageName());
        return PendingIntent.getBroadcast(service, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Leaves the foreground and removes the notification. */
    public void release() {
        service.stopForeground(true);
        NotificationManagerCompat.from(service).cancel(NOTIFICATION_ID);
        shown = false;
    }
}
