package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fm.radio.live.ui.main.search.SearchActivity;

/** A click handler shared by several screens; the index says which action it is. */
public final class ViewClickListener implements View.OnClickListener {
    public final int index;
    public final Fragment fragment;

    public ViewClickListener(int index, Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // the home tab's search entry
                fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
                break;
            default:
        }
    }
}
