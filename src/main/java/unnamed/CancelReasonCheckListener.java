package unnamed;

import android.widget.RadioGroup;

import com.fm.radio.live.billing.subscription.CancelQuestionActivity;

/** Enables the submit button of the cancel-reason question once a reason is picked. */
public final class CancelReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final CancelQuestionActivity activity;

    public CancelReasonCheckListener(CancelQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.getCancelQuestionBinding().submitButton.setEnabled(checkedId != -1);
    }
}
