package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_favorite: a page of the user's stations, with the add button of the custom
 * station page.
 */
public class FragmentFavoriteBinding extends PlainBinding {
    public final View addButton;
    public final RecyclerView recyclerView;

    public FragmentFavoriteBinding(View root) {
        super(null, root, 0);
        addButton = root.findViewById(R.id.addButton);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
