/*
 * Holds the search screen's views: the input with its clear button, the filter button and label,
 * the layout toggle, the result count, the result list, a loading bar and a banner container. Each
 * is found once by id when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_search: search box, filter, result count and results.
 */
public class ActivitySearchBinding extends PlainBinding {
    public final View contentView;
    public final Toolbar toolbar;
    public final EditText searchInput;
    public final View clearButton;
    public final View filterButton;
    /**
     * An ImageView rather than a plain View, so its icon can be changed.
     */
    public final ImageView layoutToggleButton;
    public final View resultContainer;
    public final TextView filterLabel;
    public final TextView resultCountView;
    public final RecyclerView recyclerView;
    /**
     * ContentLoadingProgressBar waits a short delay before it shows and stays up for a minimum
     * time once shown, so quick searches do not flash the bar.
     */
    public final ContentLoadingProgressBar loadingView;
    /**
     * A FrameLayout, so a banner view can be added to it at run time.
     */
    public final FrameLayout bannerContainer;
    public final View rootLayout;

    /**
     * An id the layout lacks leaves its field null, because findViewById returns null rather than
     * failing.
     */
    public ActivitySearchBinding(View root) {
        super(null, root, 0);
        contentView = root.findViewById(R.id.contentView);
        toolbar = root.findViewById(R.id.toolbar);
        searchInput = root.findViewById(R.id.searchInput);
        clearButton = root.findViewById(R.id.clearButton);
        filterButton = root.findViewById(R.id.filterButton);
        layoutToggleButton = root.findViewById(R.id.layoutToggleButton);
        resultContainer = root.findViewById(R.id.resultContainer);
        filterLabel = root.findViewById(R.id.filterLabel);
        resultCountView = root.findViewById(R.id.resultCountView);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadingView = root.findViewById(R.id.loadingView);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        rootLayout = root.findViewById(R.id.rootLayout);
    }
}
