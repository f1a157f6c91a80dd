package unnamed;

import android.view.View;

/**
 * Binding of activity_main.
 */
public class ActivityMainBinding extends PlainBinding {
    public ActivityMainBinding(View root) {
        super(null, root, 0);
    }
}
