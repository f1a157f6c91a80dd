package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;

/**
 * The service's media session: lock screen, Bluetooth and car controls reach the service as its
 * own commands, and the session shows the current station.
 */
public final class MediaSessionManager {
    public final RadioPlayService service;
    public final MediaSessionCompat mediaSession;

    public MediaSessionManager(RadioPlayService service, Handler handler) {
        this.service = service;
        mediaSession = new MediaSessionCompat(service, "RadioPlayService");
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                command("play");
            }

            @Override
            public void onPause() {
                command("pause");
            }

            @Override
            public void onStop() {
                command("stop");
            }

            @Override
            public void onSkipToNext() {
                command("next");
            }

            @Override
            public void onSkipToPrevious() {
                command("previous");
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                Station station = AutoSearchHelper.INSTANCE.findStation(query, service, true, true);
                if (station != null) {
                    mediaSession.setQueue(AutoSearchHelper.INSTANCE.getQueue());
                    service.enqueue(station);
                }
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                Station station = AutoSearchHelper.INSTANCE.findStationById(mediaId, service.queueManager);
                if (station != null) {
                    service.enqueue(station);
                }
            }
        }, handler);
        // The browser service takes the token once, so the session lives as long as the service.
        service.setSessionToken(mediaSession.getSessionToken());
        mediaSession.setActive(true);
    }

    public void command(String name) {
        service.handleIntent(new Intent("cmd_service").putExtra("name", name));
    }

    /** Shows the station in the session and makes the session active again. */
    public void update(Station station) {
        if (station == null) {
            return;
        }
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.getName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, station.getCountry())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, station.getFavicon())
                .build());
        mediaSession.setActive(true);
    }

    /** Deactivates the session; the service's next playback activates it again. */
    public void release() {
        mediaSession.setActive(false);
    }
}
