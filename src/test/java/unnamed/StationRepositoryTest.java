package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationRepositoryTest {
    private final StationRepository repository = StationRepository.INSTANCE;

    @Before
    public void clearDatabase() {
        // The database outlives each test's application; writes after this one run after it.
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
    }

    private static Station station(String uuid) {
        Station station = new Station();
        station.setStationuuid(uuid);
        station.setName(uuid);
        return station;
    }

    private static String names(List<Station> stations) {
        StringBuilder names = new StringBuilder();
        for (Station station : stations) {
            names.append(station.getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void favouriteAndCustomStationsAreKept() throws Exception {
        Station favourite = station("fav");
        favourite.setFavorited(true);
        repository.updateStation(favourite);
        Station custom = station("custom");
        custom.setCustom(true);
        repository.updateStation(custom);

        LiveDataWait.until(repository.getFavoriteStations(), list -> names(list).equals("fav"));
        assertTrue(LiveDataWait.until(repository.getStationByUuid("fav"), s -> true).isFavorited());
        LiveDataWait.until(repository.store.getCustomStations(), list -> names(list).equals("custom"));

        // Unfavouriting saves the row as it is, and the station leaves the favourites.
        favourite.setFavorited(false);
        AppExecutors.getInstance().diskIO.execute(new SaveStationsTask(repository, favourite));
        LiveDataWait.until(repository.getFavoriteStations(), List::isEmpty);
    }

    @Test
    public void historyOrdersByLastPlayAndMostPlayedByCount() throws Exception {
        repository.addPlay(station("a"));
        // Each play is stored before the next one starts, a few milliseconds later.
        LiveDataWait.until(repository.store.getListenedStations(), list -> names(list).equals("a"));
        Thread.sleep(5);
        // A fresh copy of a (play count 0, as parsed from a list) counts on from the stored row.
        repository.addPlay(station("a"));
        LiveDataWait.until(repository.store.getMostPlayedStations(), list -> list.get(0).getPlayCount() == 2);
        Thread.sleep(5);
        Station b = station("b");
        b.setFavorited(true);
        repository.addPlay(b);
        // Saving one flag from a fresh copy keeps the stored favourite, count and last play.
        Station shortcut = station("b");
        shortcut.setShortcut(true);
        repository.updateShortcut(shortcut);

        LiveDataWait.until(repository.store.getListenedStations(), list -> names(list).equals("b a"));
        List<Station> mostPlayed = LiveDataWait.until(repository.store.getMostPlayedStations(),
                list -> names(list).equals("a b") && list.get(1).isShortcut());
        assertEquals(2, mostPlayed.get(0).getPlayCount());
        assertEquals(1, mostPlayed.get(1).getPlayCount());
        assertTrue(mostPlayed.get(1).isFavorited());

        // Removing a station from the history clears its flag and count.
        b.setListened(false);
        b.setPlayCount(0);
        AppExecutors.getInstance().diskIO.execute(new SaveStationsTask(repository, b));
        LiveDataWait.until(repository.store.getListenedStations(), list -> names(list).equals("a"));
    }
}
