/*
 * Runs after each edit of the My Stations search box. It stores the box's whole text on the
 * fragment, then asks the fragment to apply it to the page on show; the other two callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fm.radio.live.ui.home.mine.MyStationsFragment;

/** Hands the text of the My Stations search box to the page on show. */
public final class SearchTextWatcher implements TextWatcher {
    public final MyStationsFragment fragment;

    public SearchTextWatcher(MyStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The keyword is stored before the page is asked to apply the search.
        fragment.searchKeyword = s.toString();
        fragment.applySearchToCurrentPage();
    }
}
