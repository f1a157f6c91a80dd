package unnamed;

import android.view.View;

/**
 * Binding of item_play_history.
 */
public class ItemPlayHistoryBinding extends PlainBinding {
    public ItemPlayHistoryBinding(View root) {
        super(null, root, 0);
    }
}
