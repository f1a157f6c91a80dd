package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.main.SettingsActivity;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * The Settings language row. Index 0 is the row: it offers language_options. Index 1 is the
 * choice: it keeps the index (LocaleHelper.KEY_LANGUAGE) and makes the task again in that language: the
 * main screen, and this screen on top of it.
 */
public final class LanguageClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int index;

    public LanguageClickListener(SettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity).setTitle(R.string.language_item)
                .setSingleChoiceItems(R.array.language_options, LocaleHelper.getLanguageIndex(activity),
                        new LanguageClickListener(activity, 1))
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.languageIndex = which;
        MMKV.defaultMMKV().encode(LocaleHelper.KEY_LANGUAGE, which);
        dialog.dismiss();
        activity.startActivities(new Intent[]{new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), new Intent(activity, SettingsActivity.class)});
    }
}
