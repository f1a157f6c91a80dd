/*
 * Checks that the web API base URL and the region data cannot be used. An HTTP client still
 * builds, but building Retrofit throws. For "US", the region lookups find nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fm.radio.live.db.station.StateRepository;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiddenDataTest {
    @Test
    public void webApiBaseUrlStaysHidden() {
        assertNotNull(RetrofitProvider.createHttpClient());
        // The base URL is a hidden string, so no client for the web API can be built.
        assertThrows(IllegalArgumentException.class, RetrofitProvider::getRetrofit);
    }

    @Test
    public void regionDataStaysHidden() {
        assertFalse(StateRepository.INSTANCE.stationKeys.contains("US"));
        // Neither the state repository's keys nor the country check accept the code.
        assertFalse(CountryRepository.isValidCountry("US"));
        assertTrue(StateRepository.loadRegions("US").isEmpty());
        // With no data for the code, the label falls back to the generic R.string.region resource.
        assertEquals(R.string.region, StateRepository.getLabelResource("US"));
    }
}
