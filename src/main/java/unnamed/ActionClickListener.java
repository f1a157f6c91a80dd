package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.ui.GenresActivity;
import com.fm.radio.live.ui.GenresActivity$4;

import fmradio.radiostation.livefm.musicradio.R;

/** A click handler shared by several screens; the index says which action it is. */
public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public ActionClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // the genre screen's sort button
                new AlertDialog.Builder(view.getContext()).setTitle(R.string.sort_button)
                        .setItems(R.array.sort_options, new GenresActivity$4((GenresActivity) host)).show();
                break;
            default:
        }
    }
}
