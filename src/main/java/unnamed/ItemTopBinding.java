/*
 * Wraps the item_top root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_top.
 */
public class ItemTopBinding extends PlainBinding {
    public ItemTopBinding(View root) {
        super(null, root, 0);
    }
}
