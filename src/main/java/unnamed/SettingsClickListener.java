/*
 * Click handler that opens settings: each click builds an explicit intent for SettingsActivity
 * from the fragment's activity and starts it through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fm.radio.live.ui.main.SettingsActivity;

/** Opens the settings. */
public final class SettingsClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public SettingsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
    }
}
