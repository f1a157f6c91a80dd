package com.fm.radio.live.ui.play.history;

import com.fm.radio.live.ui.StationListActivity;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.StationRepository;

/** The stations played recently, the latest first; a tap plays one again. */
public class RecentActivity extends StationListActivity {
    @Override
    public void loadStations() {
        setTitle(R.string.recent_button);
        StationRepository.INSTANCE.store.getListenedStations().observe(this, this);
    }
}
