package com.fm.radio.live.ui.play;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.utils.UIUtil;

import java.util.List;

import unnamed.AppConstants;
import unnamed.AppExecutors;

/**
 * The playback service the screens bind to (AppHost), with no service bound yet, an empty database
 * and the bundled stations.
 */
public final class PlayerSetup {
    public RadioPlayService service;
    public List<Station> stations;

    public PlayerSetup() throws Exception {
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(FmApp.instance).clearAllTables());
        stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        start();
    }

    /** A new service; the next screen that binds gets it. */
    public void start() throws Exception {
        PlaybackController.service = null;
        PlaybackController.pendingStation = null;
        service = AppHost.startPlayService();
    }

    public void stop() {
        service.onDestroy();
        PlaybackController.service = null;
    }

    /** Whether the service plays the station. */
    public static boolean plays(Station station) {
        return PlaybackController.isPlaying() && station.equals(PlaybackController.getCurrentStation());
    }
}
