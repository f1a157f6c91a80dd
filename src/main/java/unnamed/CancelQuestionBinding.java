/*
 * Finds the views of the cancel-reason screen once by id. CancelQuestionClickListener reads the
 * radio group to learn the picked reason, and CancelReasonCheckListener enables the submit button.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_cancel_question: the reasons to pick from before cancelling.
 */
public class CancelQuestionBinding extends PlainBinding {
    public final View titleBar;
    public final Toolbar toolbar;
    public final RadioGroup radioGroup;
    public final View submitButton;

    public CancelQuestionBinding(View root) {
        super(null, root, 0);
        // Each field is null when the layout has no view with that id.
        titleBar = root.findViewById(R.id.titleBar);
        toolbar = root.findViewById(R.id.toolbar);
        radioGroup = root.findViewById(R.id.radioGroup);
        submitButton = root.findViewById(R.id.submitButton);
    }
}
