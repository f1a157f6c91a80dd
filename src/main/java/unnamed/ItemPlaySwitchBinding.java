/*
 * Wraps the item_play_switch root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_play_switch.
 */
public class ItemPlaySwitchBinding extends PlainBinding {
    public ItemPlaySwitchBinding(View root) {
        super(null, root, 0);
    }
}
