/*
 * Wraps the activity_country_language root; it looks up no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of activity_country_language.
 */
public class ActivityCountryLanguageBinding extends PlainBinding {
    public ActivityCountryLanguageBinding(View root) {
        super(null, root, 0);
    }
}
