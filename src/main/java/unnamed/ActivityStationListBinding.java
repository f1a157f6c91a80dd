/*
 * Holds the station list screen's views: a toolbar, a search input with its clear and search
 * buttons, a view mode switch, the list, a loading bar and a banner container. Each view is found
 * once by id.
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
 * Binding of activity_station_list: a searchable, sortable station list with a banner.
 */
public class ActivityStationListBinding extends PlainBinding {
    public final View titleBarView;
    public final Toolbar toolbar;
    public final EditText searchInput;
    public final View clearButton;
    public final View searchButton;
    /**
     * An ImageView, so its icon can change to match the list or grid mode.
     */
    public final ImageView viewModeButton;
    public final RecyclerView recyclerView;
    /**
     * ContentLoadingProgressBar delays showing and keeps a minimum shown time, so brief loads do
     * not flash.
     */
    public final ContentLoadingProgressBar loadingView;
    /**
     * A FrameLayout, so a banner view can be added to it at run time.
     */
    public final FrameLayout bannerContainer;

    /**
     * findViewById returns null for an id absent from the layout, so the fields can be null if the
     * layout changes.
     */
    public ActivityStationListBinding(View root) {
        super(null, root, 0);
        titleBarView = root.findViewById(R.id.titleBarView);
        toolbar = root.findViewById(R.id.toolbar);
        searchInput = root.findViewById(R.id.searchInput);
        clearButton = root.findViewById(R.id.clearButton);
        searchButton = root.findViewById(R.id.searchButton);
        viewModeButton = root.findViewById(R.id.viewModeButton);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadingView = root.findViewById(R.id.loadingView);
        bannerContainer = root.findViewById(R.id.bannerContainer);
    }
}
