package unnamed;

import com.fm.radio.live.network.enity.Station;

/** Saves stations as they are, replacing their stored rows; run on the disk executor. */
public final class SaveStationsTask implements Runnable {
    public final StationRepository repository;
    public final Station[] stations;

    public SaveStationsTask(StationRepository repository, Station... stations) {
        this.repository = repository;
        this.stations = stations;
    }

    @Override
    public final void run() {
        for (Station station : stations) {
            repository.store.insertStation(station);
        }
    }
}
