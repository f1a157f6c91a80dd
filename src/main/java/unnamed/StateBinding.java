/*
 * Looks up the state-stations screen's views once, in the constructor, and keeps them in final
 * fields. Each view comes from findViewById on the root, so an id missing from the layout leaves
 * its field null instead of failing here.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_state_stations: the stations of one state, with search, filter and a banner.
 */
public class StateBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final View statusBarView;
    public final EditText searchInput;
    public final View clearButton;
    public final View filterButton;
    public final ImageView viewToggleButton;
    public final RecyclerView recyclerView;
    public final ContentLoadingProgressBar loadingView;
    public final FrameLayout bannerContainer;
    /**
     * Found by id beneath root, so it is a view inside the given root.
     */
    public final View rootLayout;

    public StateBinding(View root) {
        // Only the root view is passed on to PlainBinding.
        super(null, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        statusBarView = root.findViewById(R.id.statusBarView);
        searchInput = root.findViewById(R.id.searchInput);
        clearButton = root.findViewById(R.id.clearButton);
        filterButton = root.findViewById(R.id.filterButton);
        viewToggleButton = root.findViewById(R.id.viewToggleButton);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadingView = root.findViewById(R.id.loadingView);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        rootLayout = root.findViewById(R.id.rootLayout);
    }
}
