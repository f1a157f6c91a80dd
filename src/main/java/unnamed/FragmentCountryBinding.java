package unnamed;

import android.view.View;

/**
 * Binding of fragment_country.
 */
public class FragmentCountryBinding extends PlainBinding {
    public FragmentCountryBinding(View root) {
        super(null, root, 0);
    }
}
