/*
 * Holds the stations a search screen found in a LiveData that the screen can observe.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** The stations a search screen found. */
public class SearchViewModel extends ViewModel {
    public final MutableLiveData<List<Station>> searchResults = new MutableLiveData<>();
}
