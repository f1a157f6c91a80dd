package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_country: a list of names with a sort button.
 */
public class FragmentCountryBinding extends PlainBinding {
    public final View sortButton;
    public final RecyclerView recyclerView;

    public FragmentCountryBinding(View root) {
        super(null, root, 0);
        sortButton = root.findViewById(R.id.sortButton);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
