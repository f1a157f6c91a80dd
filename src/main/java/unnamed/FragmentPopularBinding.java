/*
 * Keeps only the root of the popular page; no child views are looked up.
 */
package unnamed;

import android.view.View;

/**
 * Binding of fragment_popular.
 */
public class FragmentPopularBinding extends PlainBinding {
    public FragmentPopularBinding(View root) {
        super(null, root, 0);
    }
}
