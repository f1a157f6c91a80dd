/*
 * Asks the user to rate the app. Every show() call bumps a stored count and records the time, so
 * callers can limit how often the prompt appears. The rate button stores a done flag and then
 * opens the store page.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Asks the user to rate the app. Each showing is counted and timed (the play screen asks at most
 * five times, twelve hours apart); rating opens the store page and ends the asking.
 */
public final class PromptDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public PromptDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.rate_message));
        // Both buttons go to this dialog's onClick. The AlertDialog dismisses itself on either, so
        // "later" needs no code.
        setButton(BUTTON_POSITIVE, context.getString(R.string.rate_item), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.later_button), this);
    }

    @Override
    public void show() {
        // Counting happens only once the dialog is shown; for example, the first showing stores a
        // count of 1 (from a default of 0) and the current time.
        super.show();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefs.edit().putInt(SleepTimerState.promptCountKey, prefs.getInt(SleepTimerState.promptCountKey, 0) + 1)
                .putLong(SleepTimerState.promptTimeKey, System.currentTimeMillis()).apply();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            // Stored before the store is launched, so asking ends even if no store app can open
            // the link.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putBoolean(SleepTimerState.promptDoneKey, true).apply();
            try {
                // The market scheme needs a store app; without one the exception is caught and
                // only printed.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
