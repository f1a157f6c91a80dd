package unnamed;

import android.view.View;

/**
 * Binding of activity_alarm_editor.
 */
public class ActivityAlarmEditorBinding extends PlainBinding {
    public ActivityAlarmEditorBinding(View root) {
        super(null, root, 0);
    }
}
