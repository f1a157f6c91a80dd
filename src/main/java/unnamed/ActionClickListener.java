package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.GenresActivity;
import com.fm.radio.live.ui.GenreSortListener;
import com.fm.radio.live.ui.home.mine.MyStationsFragment;
import com.fm.radio.live.ui.main.SettingsActivity;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.List;

/** A click handler shared by several screens; the index says which action it is. */
public final class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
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
                        .setItems(R.array.sort_options, new GenreSortListener((GenresActivity) host)).show();
                break;
            case 1: {
                // the My Stations action: offers to clear the page on show
                MyStationsFragment fragment = (MyStationsFragment) host;
                new AlertDialog.Builder(view.getContext())
                        .setTitle(fragment.tabTitles[fragment.binding.viewPager.getCurrentItem()])
                        .setMessage(R.string.clear_list_message)
                        .setPositiveButton(R.string.clear_button, new ActionClickListener(2, fragment))
                        .setNegativeButton(R.string.cancel_button, null).show();
                break;
            }
            case 3:
                // the Settings update record row: the version of this build
                new AlertDialog.Builder(view.getContext()).setTitle(R.string.update_record_item)
                        .setMessage(((SettingsActivity) host).binding.versionText.getText())
                        .setPositiveButton(R.string.close_button, null).show();
                break;
            default:
        }
    }

    /** Index 2, the confirmation of index 1: takes every station off the page shown and saves them. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyStationsFragment fragment = (MyStationsFragment) host;
        if (fragment.binding == null) {
            return;
        }
        FavoriteStationsFragment page = (FavoriteStationsFragment) fragment.pagerAdapter.fragments.get(fragment.binding.viewPager.getCurrentItem());
        List<Station> stations = page.adapter.allStations;
        for (Station station : stations) {
            page.remove(station);
        }
        AppExecutors.getInstance().diskIO.execute(new SaveStationsTask(StationRepository.INSTANCE, stations.toArray(new Station[0])));
    }
}
