/*
 * Shows the playing station in a compact bar with its name, favicon and favorite icon, and a
 * play/pause button that also shows loading, all read from PlaybackController. onCreateView builds
 * the binding that every later method writes to, so the view must exist before the service
 * callbacks run. When the service connects, onServiceConnected fills the bar. If nothing is
 * playing and the "auto_play" preference is on (default true), it shows the first favorite station
 * instead and keeps it in favoriteStation. updateStation re-observes the repository row of the
 * current station, so the favorite icon follows changes to it.
 */
package com.fm.radio.live.ui.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.ControlClickListener;
import unnamed.FragmentBottomPlayBinding;
import androidx.lifecycle.Observer;
import unnamed.StationRepository;

public class BottomPlayFragment extends BaseFragment{
    public FragmentBottomPlayBinding binding;
    public LiveData<Station> stationLiveData;

    public Station currentStation;
    public Station favoriteStation;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_play, container,
                false);
        // Each control gets a ControlClickListener built from this fragment and its own code:
        // station 0, next 1, play/pause 2, favorite 3.
        binding.playPauseView.setOnClickListener(new ControlClickListener(this, 2));
        binding.stationView.setOnClickListener(new ControlClickListener(this, 0));
        binding.favoriteView.setOnClickListener(new ControlClickListener(this, 3));
        binding.nextView.setOnClickListener(new ControlClickListener(this, 1));
        return binding.root;
    }

    @Override
    public final void onServiceConnected() {
        // updateStation runs first because the fallback check below reads the currentStation it
        // sets.
        updateStation();
        updatePlayState();
        if (currentStation == null && MMKV.defaultMMKV().decodeBool("auto_play", true)){//当前电台为null时 显示列表中的第一个电台
            LiveData<List<Station>> favoriteStations = StationRepository.INSTANCE.getFavoriteStations();
            favoriteStations.observe(getViewLifecycleOwner(), new Observer<List<Station>>() {
                @Override
                public void onChanged(List<Station> stations) {
                    // The observer removes itself on the first emission, so the fallback is filled
                    // in once and later changes to the favorites list do not replace it.
                    favoriteStations.removeObserver(this);
                    // On a null or empty list the bar stays as updateStation left it, which is
                    // hidden.
                    if (stations != null && stations.size() > 0) {
                        Station station = stations.get(0);
                        // The fallback is kept apart from currentStation, which stays null because
                        // nothing is playing.
                        favoriteStation = station;
                        binding.stationView.setVisibility(View.VISIBLE);
                        binding.titleView.setText(station.getName());
                        binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.favorited : R.drawable.favorite);
                        Glide.with(BottomPlayFragment.this)
                                .load(station.getFavicon())
                                .placeholder(R.drawable.item_place_holder)
                                .into(binding.coverView);
                    }
                }
            });
        }
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    @Override
    public final void onPause(){
        super.onPause();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void updateStation() {
        // When this is null, the bar is hidden and no repository observer is attached.
        currentStation = PlaybackController.getCurrentStation();
        if (currentStation == null) {
            binding.stationView.setVisibility(View.GONE);
            return;
        }
        binding.stationView.setVisibility(View.VISIBLE);
        binding.titleView.setText(currentStation.getName());
        binding.favoriteView.setImageResource(currentStation.isFavorited() ? R.drawable.favorited : R.drawable.favorite);
        Glide.with(BottomPlayFragment.this)
                .load(currentStation.getFavicon())
                .placeholder(R.drawable.item_place_holder)
                .into(binding.coverView);

        // This removes observers registered with the fragment as owner, so repeated calls leave
        // one station observer. The favorites observer uses the view lifecycle owner and is not
        // touched.
        if (stationLiveData != null) {
            stationLiveData.removeObservers(this);
        }
        stationLiveData = StationRepository.INSTANCE.getStationByUuid(currentStation.getStationuuid());
        stationLiveData.observe(this, new Observer<Station>() {
            @Override
            public void onChanged(Station station) {
                // A late emission for a station that is no longer current is ignored; after
                // switching from A to B, a row for A changes nothing.
                if (station == null || BottomPlayFragment.this.currentStation == null || !station.getStationuuid().equals(
                        BottomPlayFragment.this.currentStation.getStationuuid())) {
                    return;
                }
                BottomPlayFragment.this.currentStation.setFavorited(station.isFavorited());
                binding.favoriteView.setImageResource(currentStation.isFavorited() ? R.drawable.favorited : R.drawable.favorite);
            }
        });
    }

    @Override
    public final void updatePlayState() {
        // Controller state is compared with the view's own playing flag, so play() and pause() run
        // only on a change. For example, if the controller is playing and the view is paused,
        // play() runs and the spinner goes off.
        if (PlaybackController.isPlaying() && !binding.playPauseView.playing) {
            binding.playPauseView.play();
            binding.playPauseView.setLoading(false);
        } else if (!PlaybackController.isPlaying() && binding.playPauseView.playing) {
            binding.playPauseView.setLoading(false);
            binding.playPauseView.pause();
            // Raises MainActivity's shouldRefresh flag only on the playing-to-paused change.
            MainActivity.shouldRefresh = true;
        }else if(PlaybackController.isLoading()){
            // setLoading(true) is applied only when the view is not already showing loading.
            if (!binding.playPauseView.loading){
                binding.playPauseView.setLoading(PlaybackController.isLoading());
            }
        }else{
            // With no play or pause change and no loading, any spinner is cleared.
            binding.playPauseView.setLoading(false);
        }
    }
}
