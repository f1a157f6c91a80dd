package unnamed;

import com.fm.radio.live.network.enity.Station;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;

/** Reports a station whose stream does not play, through the app's analytics events. */
public final class StationReporter {

    private StationReporter() {
    }

    public static void report(Station station) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("uuid", station.getStationuuid());
        properties.put("url", station.getUrl());
        Analytics.trackEvent("ReportStation", properties);
        EventLogger.logEvent("ReportStation", properties);
    }
}
