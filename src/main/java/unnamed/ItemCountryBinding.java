/*
 * Wraps the item_country root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_country.
 */
public class ItemCountryBinding extends PlainBinding {
    public ItemCountryBinding(View root) {
        super(null, root, 0);
    }
}
