/*
 * Drives the station menus and the custom station dialog on a real MainActivity while a
 * PlayerSetup runs. Before each test, the player starts, the activity is built and the bottom play
 * container is taken as the anchor view for listener clicks. tapMenuItem calls a menu listener
 * directly, finds the popup it opened and taps one item. The menu test marks one station favourite
 * and one listened, then checks that Remove, Play, Share and a favourite row tap act on the stored
 * rows. The dialog test checks the validation of the name and URL fields before a custom station
 * is stored.
 */
package unnamed;

import static com.fm.radio.live.ui.play.PlayerSetup.plays;
import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.main.MainActivity;
import com.fm.radio.live.ui.play.PlayerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fmradio.radiostation.livefm.musicradio.R;

/** The station ⋮ menu, the favourite row tap and the custom station sheet, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StationMenusTest {
    PlayerSetup player;
    MainActivity main;
    /**
     * Passed to every click listener as the view that was tapped.
     */
    View anchor;

    @Before
    public void startPlayer() throws Exception {
        player = new PlayerSetup();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        anchor = main.findViewById(R.id.bottomPlayContainer);
    }

    @After
    public void stopPlayer() {
        player.stop();
    }

    /** Opens the station's menu as a list of the given kind does and taps the item. */
    PopupWindow tapMenuItem(Station station, int from, int item) {
        // The listener is invoked as a tap would invoke it; the popup it opens is then read back
        // as the application's latest popup window.
        new StationMenuClickListener(null, station, from).onClick(anchor);
        PopupWindow popup = shadowOf(FmApp.instance).getLatestPopupWindow();
        TextView favorite = popup.getContentView().findViewById(R.id.tv_favorite);
        // Both callers pass a station that is favourited or listened, so the first item reads
        // Remove in either list kind.
        assertEquals("Remove", favorite.getText().toString());
        // The tapped item is passed in, so one helper can cover Remove, Play and Share.
        popup.getContentView().findViewById(item).performClick();
        return popup;
    }

    @Test
    public void menuItemsRemovePlayAndShare() throws Exception {
        Station favourite = player.stations.get(0);
        favourite.setFavorited(true);
        Station recent = player.stations.get(1);
        recent.setListened(true);
        recent.setPlayCount(3);
        // Both rows are stored before any menu acts on them, so the removals have something to
        // clear.
        StationRepository.INSTANCE.updateStation(favourite);
        StationRepository.INSTANCE.updateStation(recent);

        // In the favourites (0) Remove unfavourites; in the recent list (1) it forgets the plays.
        assertFalse(tapMenuItem(favourite, 0, R.id.tv_favorite).isShowing());
        LiveDataWait.until(StationRepository.INSTANCE.getFavoriteStations(), List::isEmpty);
        tapMenuItem(recent, 1, R.id.tv_favorite);
        // The recent list's Remove clears both the listened flag and the play count of the stored
        // row.
        LiveDataWait.until(StationRepository.INSTANCE.getStationByUuid(recent.getStationuuid()),
                s -> !s.isListened() && s.getPlayCount() == 0);

        tapMenuItem(recent, 1, R.id.tv_play);
        // plays comes from PlayerSetup and reports whether the player is on the given station.
        waitFor(() -> plays(recent));
        tapMenuItem(recent, 1, R.id.tv_share);
        // Share starts an ACTION_SEND activity whose text contains the station name.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(recent.getName()));

        // A favourite row's tap plays the station and records the play.
        new FavoritePlayClickListener(favourite).onClick(anchor);
        waitFor(() -> plays(favourite));
        LiveDataWait.until(StationRepository.INSTANCE.getStationByUuid(favourite.getStationuuid()),
                s -> s.isListened() && s.getPlayCount() == 1);
    }

    @Test
    public void customStationIsSavedOnlyWithANameAndAnHttpUrl() throws Exception {
        FavoriteStationDialog dialog = new FavoriteStationDialog();
        dialog.show(main.getSupportFragmentManager(), "custom");
        // The binding is set only once the dialog's view exists, which happens after show, not
        // during it.
        waitFor(() -> dialog.binding != null);
        EditText name = dialog.binding.nameInput;
        EditText url = dialog.binding.urlInput;
        dialog.binding.saveButton.performClick();
        // Saving with an empty name puts an error on the name field.
        assertNotNull(name.getError());
        name.setText("My station");
        url.setText("ftp://127.0.0.1/x");
        dialog.binding.saveButton.performClick();
        // A non-HTTP URL is rejected the same way, and the dialog stays open.
        assertNotNull(url.getError());
        assertTrue(dialog.isAdded());

        url.setText("http://127.0.0.1:18080/mine");
        dialog.binding.saveButton.performClick();
        // Waits for the stored custom list to fill, since the save does not finish in the same
        // call.
        List<Station> custom = LiveDataWait.until(StationRepository.INSTANCE.store.getCustomStations(), list -> !list.isEmpty());
        assertEquals("My station", custom.get(0).getName());
        assertEquals("http://127.0.0.1:18080/mine", custom.get(0).getUrl());
        // The dialog closes itself once the save goes through.
        waitFor(() -> !dialog.isAdded());
        // A station saved from the dialog has no favicon.
        assertNull(custom.get(0).getFavicon());
    }
}
