/*
 * Wraps the item_language root view in a PlainBinding, keeping no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of item_language.
 */
public class ItemLanguageBinding extends PlainBinding {
    public ItemLanguageBinding(View root) {
        super(null, root, 0);
    }
}
