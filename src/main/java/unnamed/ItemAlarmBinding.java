package unnamed;

import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of item_alarm: one alarm row (time, repeat days, label and station, on/off toggle, and
 * the check box of the selection mode).
 */
public class ItemAlarmBinding extends ItemSettingsBinding {
    public ItemAlarmBinding(View root) {
        super(root, root.findViewById(R.id.checkBox), root.findViewById(R.id.label), root.findViewById(R.id.summary),
                root.findViewById(R.id.toggle), root.findViewById(R.id.subtitle));
    }
}
