/*
 * Opens a single-choice dialog of the sort options with the activity's current filterIndex already
 * checked. The pick is handled by SortOptionListener, which is given the activity.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.ui.SortOptionListener;
import com.fm.radio.live.ui.StateActivity;

import fmradio.radiostation.livefm.musicradio.R;

/** The state screen's sort button: asks for an order. */
public final class FilterClickListener implements View.OnClickListener {
    public final StateActivity activity;

    public FilterClickListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // filterIndex must be an index into sort_options, or -1 to show no item checked.
        new AlertDialog.Builder(activity).setTitle(R.string.sort_button)
                .setSingleChoiceItems(R.array.sort_options, activity.filterIndex, new SortOptionListener(activity)).show();
    }
}
