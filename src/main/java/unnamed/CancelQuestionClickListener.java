/*
 * Runs one of two actions chosen by the index given at construction: 0 submits the cancel-reason
 * question and 1 asks for the notification permission. Any other index does nothing.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;

import com.fm.radio.live.billing.subscription.CancelQuestionActivity;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;

/** A click handler shared by several screens; the index says which action it is. */
public final class CancelQuestionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int index;

    public CancelQuestionClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                // cancel-reason question: report the reason, then cancel in Google Play, where
                // subscriptions are managed
                CancelQuestionBinding binding = ((CancelQuestionActivity) activity).getCancelQuestionBinding();
                // With nothing checked the id is -1, no view matches, and the reason is logged as
                // "none".
                RadioButton reason = activity.findViewById(binding.radioGroup.getCheckedRadioButtonId());
                HashMap<String, String> params = new HashMap<>();
                params.put("reason", reason == null ? "none" : reason.getText().toString());
                Analytics.trackEvent("CancelSubscription", params);
                EventLogger.logEvent("CancelSubscription", params);
                // The subscription id saved under "sku_SUBS" in the "billing" preferences goes
                // into the store page address; if none is saved, the address carries an empty sku.
                String sku = activity.getSharedPreferences("billing", Context.MODE_PRIVATE).getString("sku_SUBS", "");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + activity.getPackageName())));
                // The question screen is closed after the store page is started, so going back
                // does not return to the question.
                activity.finish();
                break;
            }
            case 1:
                // the Settings notification permission row (shown on T+ while it is denied)
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.POST_NOTIFICATIONS}, 1);
                break;
            default:
        }
    }
}
