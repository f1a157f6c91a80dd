/*
 * Wraps an item_play_history row and caches its nameView, which HistoryDialog's adapter fills with
 * each station's name.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of item_play_history.
 */
public class ItemPlayHistoryBinding extends PlainBinding {
    public final TextView nameView;

    public ItemPlayHistoryBinding(View root) {
        super(null, root, 0);
        nameView = root.findViewById(R.id.nameView);
    }
}
