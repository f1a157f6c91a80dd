package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** The stations of the genre last loaded (LoadGenresTask). */
public final class GenresRepository {
    public static final GenresRepository instance = new GenresRepository();
    public final MutableLiveData<List<Station>> genres = new MutableLiveData<>();
}
