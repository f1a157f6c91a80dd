/*
 * Handles a view click according to the index given at construction. Index 2 opens the search
 * screen's filter choice dialog with the activity's current filter index preselected. Index 3
 * starts the subscription cancel screen. Any other index does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.billing.subscription.SubscriptionCancelActivity;
import com.fm.radio.live.ui.main.search.FilterDialogListener;
import com.fm.radio.live.ui.main.search.SearchActivity;

import fmradio.radiostation.livefm.musicradio.R;

/** A click handler shared by several screens; the index says which action it is. */
public final class IndexedClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public IndexedClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 2:
                // search: the filter dialog
                SearchActivity search = (SearchActivity) activity;
                // The cast throws ClassCastException unless the activity passed in is a
                // SearchActivity; the chosen option goes to a FilterDialogListener built on that
                // activity.
                new AlertDialog.Builder(search).setTitle(R.string.filter_button).setSingleChoiceItems(
                        R.array.filter_options, search.selectedFilterIndex, new FilterDialogListener(search)).show();
                break;
            case 3:
                // subscription management: on to the cancel screen
                activity.startActivity(new Intent(activity, SubscriptionCancelActivity.class));
                break;
            default:
        }
    }
}
