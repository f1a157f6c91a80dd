/*
 * Wraps the activity_timer_editor root; it looks up no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of activity_timer_editor.
 */
public class ActivityTimerEditorBinding extends PlainBinding {
    public ActivityTimerEditorBinding(View root) {
        super(null, root, 0);
    }
}
