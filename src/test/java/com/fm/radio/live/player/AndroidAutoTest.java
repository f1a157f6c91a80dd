/*
 * Plays the car's media browser against RadioPlayService. `connect` clears the database and marks
 * one bundled station favorite and another listened. It starts the local stream server on the
 * stations' port, creates the service and routes bindService to its browser binder before
 * connecting a MediaBrowserCompat. `children` subscribes to a folder, waits for its first delivery
 * and unsubscribes. The tests cover the car root and its folders, search, play commands sent
 * through the platform session's callback stub, and station art read through AutoImageProvider;
 * `disconnect` tears down the browser and service.
 */
package com.fm.radio.live.player;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.media.session.ISessionCallback;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.auto.AutoImageProvider;
import com.fm.radio.live.ui.utils.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import streamserver.StreamServer;
import unnamed.AppExecutors;
import unnamed.AppConstants;
import unnamed.StationRepository;

/** Android Auto's part, played by a MediaBrowserCompat client connected to the service. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAutoTest {
    ServiceController<RadioPlayService> controller;
    MediaBrowserCompat browser;
    /**
     * `favorite` is the first station of the default list, marked favorite; `played` is the
     * second, marked listened. The folder assertions expect these to be the only such rows.
     */
    Station favorite;
    Station played;

    @Before
    public void connect() throws Exception {
        List<Station> stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        favorite = stations.get(0);
        played = stations.get(1);
        // The stream server is started on the port named in the played station's url, passed to it
        // as a system property.
        System.setProperty("stream.port", String.valueOf(Uri.parse(played.getUrl()).getPort()));
        StreamServer.start();
        // Clearing the tables first means each folder holds only the stations set up below.
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
        favorite.setFavorited(true);
        StationRepository.INSTANCE.updateStation(favorite);
        played.setListened(true);
        StationRepository.INSTANCE.updateListened(played);

        controller = Robolectric.buildService(RadioPlayService.class).create();
        ComponentName name = new ComponentName(FmApp.instance, RadioPlayService.class);
        // Robolectric does not run a real bind. Registering the component with the binder the
        // service returns for SERVICE_INTERFACE gives the browser the service's media browser
        // stub.
        shadowOf(FmApp.instance).setComponentNameAndServiceForBindService(name,
                controller.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        browser = new MediaBrowserCompat(FmApp.instance, name, new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        // Polls until the browser reports it is connected.
        waitFor(browser::isConnected);
    }

    @After
    public void disconnect() {
        browser.disconnect();
        controller.destroy();
    }

    /** The media ids of a folder's items, once the service has sent them. */
    List<String> children(String parentId) throws Exception {
        List<String> ids = new ArrayList<>();
        // A list serves as the done flag because the anonymous callback can only capture
        // effectively final locals.
        List<Boolean> loaded = new ArrayList<>();
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowserCompat.MediaItem> items) {
                for (MediaBrowserCompat.MediaItem item : items) {
                    ids.add(item.getMediaId());
                }
                loaded.add(true);
            }
        });
        // Only the first delivery is awaited; unsubscribing right after keeps later loads from
        // reaching this callback.
        waitFor(() -> !loaded.isEmpty());
        browser.unsubscribe(parentId);
        return ids;
    }

    @Test
    public void carRootHoldsTheThreeFoldersFilledFromTheDatabase() throws Exception {
        assertEquals("__ROOT_CAR__", browser.getRoot());
        // The root lists its three folders in this fixed order.
        assertEquals(List.of("__RECOMMENDED__", "__FAVORITES__", "__RECENT__"), children(browser.getRoot()));
        assertEquals(List.of(favorite.getStationuuid()), children("__FAVORITES__"));
        // Recommended holds the station marked listened in setup.
        assertEquals(List.of(played.getStationuuid()), children("__RECOMMENDED__"));
        // Recent is empty because nothing has played in this service yet.
        assertEquals(List.of(), children("__RECENT__"));
        // Other apps get the empty root.
        assertEquals("@empty@", controller.get().onGetRoot("com.example.other", 99999, null).getRootId());
    }

    @Test
    public void searchFindsAStationByNameAndPlayingTheResultPlaysIt() throws Exception {
        // Both folders are browsed before searching, so the search runs with their stations
        // already listed.
        children("__FAVORITES__");
        children("__RECOMMENDED__");
        List<MediaBrowserCompat.MediaItem> results = new ArrayList<>();
        // The query is the played station's name in lower case, and its first result must be that
        // station.
        browser.search(played.getName().toLowerCase(), null, new MediaBrowserCompat.SearchCallback() {
            @Override
            public void onSearchResult(String query, Bundle extras, List<MediaBrowserCompat.MediaItem> items) {
                results.addAll(items);
            }
        });
        waitFor(() -> !results.isEmpty());
        assertEquals(played.getStationuuid(), results.get(0).getMediaId());

        // The car's controller reaches the session through the system, which Robolectric leaves
        // out: its commands are handed to the session as the system hands them over.
        MediaSession session = (MediaSession) controller.get().mediaSessionManager.mediaSession.getMediaSession();
        // mCbStub is the session's binder callback. Calling it with this app's package, pid and
        // uid delivers commands as the system would.
        ISessionCallback car = ReflectionHelpers.getField(session, "mCbStub");
        car.onPlayFromMediaId(FmApp.instance.getPackageName(), Process.myPid(), Process.myUid(), results.get(0).getMediaId(), null);
        RadioPlayService service = controller.get();
        // Waits until the service is playing exactly the station found by the search.
        waitFor(() -> service.isPlaying() && played.equals(service.getCurrentStation()));
        // Playing that station places it in Recent.
        assertEquals(List.of(played.getStationuuid()), children("__RECENT__"));

        // A voice search plays the best match too.
        car.onPlayFromSearch(FmApp.instance.getPackageName(), Process.myPid(), Process.myUid(), favorite.getName(), null);
        // The voice query is the favorite's exact name, and playback must switch to that station.
        waitFor(() -> service.isPlaying() && favorite.equals(service.getCurrentStation()));
    }

    /** A Recommended item plays after Favorites and Recent were browsed. */
    @Test
    public void itemOfAFolderBrowsedEarlierPlays() throws Exception {
        // Recommended's first item is the played station, as the first test shows.
        String id = children("__RECOMMENDED__").get(0);
        children("__FAVORITES__");
        children("__RECENT__");
        MediaSession session = (MediaSession) controller.get().mediaSessionManager.mediaSession.getMediaSession();
        ISessionCallback car = ReflectionHelpers.getField(session, "mCbStub");
        car.onPlayFromMediaId(FmApp.instance.getPackageName(), Process.myPid(), Process.myUid(), id, null);
        RadioPlayService service = controller.get();
        // An id from a folder browsed before the others still resolves and plays.
        waitFor(() -> service.isPlaying() && played.equals(service.getCurrentStation()));
    }

    @Test
    public void stationArtIsServedThroughTheProvider() throws Exception {
        // Three arbitrary bytes in a temp file; reading through the provider must return them
        // unchanged.
        File image = File.createTempFile("favicon", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        // The file uri is wrapped in a provider uri, so it is opened through the content resolver
        // rather than the file path.
        Uri uri = AutoImageProvider.getProviderUri(Uri.fromFile(image));
        try (InputStream input = FmApp.instance.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] {1, 2, 3}, input.readAllBytes());
        }
    }
}
