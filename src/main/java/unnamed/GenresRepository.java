package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** The stations of the genre last loaded (LoadGenresTask); each genre screen starts a new list. */
public final class GenresRepository {
    public static final GenresRepository instance = new GenresRepository();
    public MutableLiveData<List<Station>> genres = new MutableLiveData<>();
}
