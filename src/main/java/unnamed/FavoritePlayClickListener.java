/*
 * Plays a station tapped in the favorites, marks it as listened and saves that through
 * StationRepository, then reports a PlayRadio event with source "favorite".
 */
package unnamed;

import android.view.View;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;

public class FavoritePlayClickListener implements View.OnClickListener {

    public final Station station;

    public FavoritePlayClickListener(Station station) {
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        PlaybackController.play(station);
        station.setListened(true);
        StationRepository.INSTANCE.updateListened(station);
        // One property map feeds both Analytics and EventLogger, so the two logs carry the same
        // source.
        HashMap<String, String> properties = new HashMap<>();
        properties.put("source", "favorite");
        Analytics.trackEvent("PlayRadio", properties);
        EventLogger.logEvent("PlayRadio", properties);
    }
}
