/*
 * Keeps only the root of the search page; no child views are looked up.
 */
package unnamed;

import android.view.View;

/**
 * Binding of fragment_search.
 */
public class FragmentSearchBinding extends PlainBinding {
    public FragmentSearchBinding(View root) {
        super(null, root, 0);
    }
}
