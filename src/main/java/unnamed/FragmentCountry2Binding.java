/*
 * Keeps only the root of this country page; no child views are looked up.
 */
package unnamed;

import android.view.View;

/**
 * Binding of fragment_country2.
 */
public class FragmentCountry2Binding extends PlainBinding {
    public FragmentCountry2Binding(View root) {
        super(null, root, 0);
    }
}
