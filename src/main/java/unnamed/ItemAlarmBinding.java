package unnamed;

import android.view.View;

/**
 * Binding of item_alarm.
 */
public class ItemAlarmBinding extends PlainBinding {
    public ItemAlarmBinding(View root) {
        super(null, root, 0);
    }
}
