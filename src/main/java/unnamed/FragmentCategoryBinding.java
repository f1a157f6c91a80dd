/*
 * Keeps only the root of the category page; no child views are looked up.
 */
package unnamed;

import android.view.View;

/**
 * Binding of fragment_category.
 */
public class FragmentCategoryBinding extends PlainBinding {
    public FragmentCategoryBinding(View root) {
        super(null, root, 0);
    }
}
