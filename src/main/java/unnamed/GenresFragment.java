/*
 * Lists the genre names from the genre_list string array. A tap opens GenresActivity for that
 * genre, asking for its stations by exact tag.
 */
package unnamed;

import android.content.Intent;

import com.fm.radio.live.ui.GenresActivity;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.Arrays;

/** The home tab's genres page; a tap lists a genre's stations. */
public class GenresFragment extends NameListFragment {
    @Override
    public void loadNames() {
        names.addAll(Arrays.asList(getResources().getStringArray(R.array.genre_list)));
        // Each key is the shown name itself, so the tapped name is what is sent as the genre.
        keys.addAll(names);
    }

    @Override
    public void open(String key) {
        startActivity(new Intent(getActivity(), GenresActivity.class).putExtra("genre", key).putExtra("by", "bytagexact"));
    }
}
