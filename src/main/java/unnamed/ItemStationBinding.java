/*
 * Wraps the item_station root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_station.
 */
public class ItemStationBinding extends PlainBinding {
    public ItemStationBinding(View root) {
        super(null, root, 0);
    }
}
