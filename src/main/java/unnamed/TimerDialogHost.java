package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * The play screen's sleep-timer sheet: the dialog (built on first use), its view and the option
 * button whose label shows the time left.
 */
public final class TimerDialogHost {
    public final Context context;
    public BottomSheetDialog dialog;
    public View rootView;
    public MaterialRadioButton selectedButton;

    public TimerDialogHost(Context context) {
        this.context = context;
    }
}
