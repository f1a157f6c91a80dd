/*
 * Wraps the item_recommend root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_recommend.
 */
public class ItemRecommendBinding extends PlainBinding {
    public ItemRecommendBinding(View root) {
        super(null, root, 0);
    }
}
