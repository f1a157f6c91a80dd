/*
 * Holds the views of activity_now_playing: a status bar and toolbar, a pull-to-refresh station
 * list, and empty and loading views.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_now_playing: a pull-to-refresh station list with empty and loading states.
 */
public class NowPlayingBinding extends PlainBinding {
    public final View mainLayout;
    public final View statusBar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final View loadingView;

    public NowPlayingBinding(View root) {
        // No binding component and zero observed fields, since the layout binds no variables.
        super(null, root, 0);
        // The root view itself serves as the main layout.
        mainLayout = root;
        // Each lookup returns null if the layout lacks that id.
        statusBar = root.findViewById(R.id.statusBar);
        toolbar = root.findViewById(R.id.toolbar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        loadingView = root.findViewById(R.id.loadingView);
    }
}
