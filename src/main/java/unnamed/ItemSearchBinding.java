/*
 * Wraps the item_search root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_search.
 */
public class ItemSearchBinding extends PlainBinding {
    public ItemSearchBinding(View root) {
        super(null, root, 0);
    }
}
