/*
 * Shares the app's store link through the system share sheet.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/** The Settings recommend row: shares the app's store link. */
public final class RecommendClickListener implements View.OnClickListener {
    public final Activity activity;

    public RecommendClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // recommend_msg is formatted with the package name, and createChooser makes the user
        // always pick the target app.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_msg, activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.recommend_item)));
    }
}
