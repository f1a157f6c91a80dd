package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The stations web API. */
public interface RadioApi {
    /** The stations at the given path, sorted by the order field; null when the call fails. */
    @GET
    LiveData<List<Station>> fetchStations(@Url String url, @Query("order") String order, @Query("reverse") boolean reverse);
}
