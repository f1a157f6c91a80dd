/*
 * Runs LoadStationsTask directly on the test thread and collects each delivered list through
 * StationsCallback. A language with a bundled list delivers it once. An unknown language delivers
 * nothing, while the default list still loads through UIUtil.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationFilesTest {
    @Test
    public void bundledListsAreReadFromTheDataDir() {
        List<List<Station>> received = new ArrayList<>();
        StationsCallback callback = new StationsCallback(received::add);

        // run() is called directly, so the callback has fired before the next line.
        new LoadStationsTask(callback, "english").run();
        assertEquals(1, received.size());
        Station first = received.get(0).get(0);
        assertEquals("City News Radio", first.getName());
        // The bundled station URLs point at a local port on 127.0.0.1.
        assertTrue(first.getUrl().startsWith("http://127.0.0.1:"));

        // A language with no list leaves the callback alone; the default list is there instead.
        new LoadStationsTask(callback, "klingon").run();
        // Still one list: the unknown language added nothing.
        assertEquals(1, received.size());
        // The default stations file holds five stations.
        assertEquals(5, UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE).size());
    }
}
