package unnamed;

import com.fm.radio.live.network.enity.Station;

import java.util.ArrayList;
import java.util.List;

/** The stations played in this session and which one is current; next and previous wrap around. */
public final class QueueManager {
    public final List<Station> stations = new ArrayList<>();
    public int currentIndex = -1;

    /** Makes the station current, adding it at the end when it is not queued yet. */
    public void enqueue(Station station) {
        currentIndex = stations.indexOf(station);
        if (currentIndex < 0) {
            stations.add(station);
            currentIndex = stations.size() - 1;
        }
    }

    public Station getCurrent() {
        return currentIndex < 0 ? null : stations.get(currentIndex);
    }

    public void next() {
        if (!stations.isEmpty()) {
            currentIndex = (currentIndex + 1) % stations.size();
        }
    }

    public void previous() {
        if (!stations.isEmpty()) {
            currentIndex = (currentIndex - 1 + stations.size()) % stations.size();
        }
    }
}
