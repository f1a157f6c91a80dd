/*
 * Holds the views of the alarm editor screen: the time picker, the day boxes, the station, the
 * label, the vibrate switch and the save button. Each is looked up once by id when the binding is
 * built.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_alarm_editor.
 */
public class ActivityAlarmEditorBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final TimePicker timePicker;
    /** Seven check boxes, Sunday first. */
    public final LinearLayout daysView;
    public final TextView stationView;
    public final EditText labelView;
    public final SwitchMaterial vibrateSwitch;
    public final View saveButton;

    /**
     * findViewById returns null for an id the layout lacks, so a null field here means the view is
     * missing from the inflated layout.
     */
    public ActivityAlarmEditorBinding(View root) {
        super(null, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        timePicker = root.findViewById(R.id.timePicker);
        daysView = root.findViewById(R.id.daysView);
        stationView = root.findViewById(R.id.stationView);
        labelView = root.findViewById(R.id.labelView);
        vibrateSwitch = root.findViewById(R.id.vibrateSwitch);
        saveButton = root.findViewById(R.id.saveButton);
    }
}
