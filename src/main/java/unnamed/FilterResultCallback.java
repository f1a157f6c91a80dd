package unnamed;

import android.widget.Filter;

import com.fm.radio.live.ui.main.search.SearchActivity;

/** Shows the search screen's result count once the filter is done. */
public final class FilterResultCallback implements Filter.FilterListener {
    public final SearchActivity activity;

    public FilterResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterComplete(int count) {
        activity.updateResultCount(count);
    }
}
