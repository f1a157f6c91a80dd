/*
 * Runs a full-screen car mode player that shows the current station's name, a rounded cover, a
 * blurred and darkened background and a favorite icon. It has buttons for play/pause, previous,
 * next, favorite and exit. onCreate sets the layout and click listeners, and once the player
 * service connects, onServiceConnected fills in the station, the playback state and the controls.
 * The station field holds the displayed station: refreshStation replaces it and re-observes its
 * repository row, and onClick edits that same object when favorite is toggled. On stop the
 * displayed station is marked listened and saved.
 */
package com.fm.radio.live.ui.play;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.utils.UIUtil;
import com.gyf.immersionbar.ImmersionBar;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.ActivityCarModeBinding;
import unnamed.BasePlayerActivity;
import androidx.databinding.DataBindingUtil;
import jp.wasabeef.glide.transformations.BlurTransformation;
import androidx.lifecycle.Observer;
import unnamed.StationRepository;

public class CarModeActivity extends BasePlayerActivity implements View.OnClickListener {
    public ActivityCarModeBinding binding;
    public Station station;
    public LiveData<Station> stationLiveData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the layout and returns the binding that every later method uses, so it must
        // run before any view access.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_mode);
        // The status bar is made transparent, and titleBar offsets binding.statusBar by the status
        // bar height so content does not sit under it.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(binding.statusBar).init();
        //初始化各view点击事件的监听
        binding.playPauseView.setOnClickListener(this);
        binding.previousView.setOnClickListener(this);
        binding.nextView.setOnClickListener(this);
        binding.exitView.setOnClickListener(this);
        binding.favoriteView.setOnClickListener(this);
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        refreshStation();
        updatePlaybackState();
        refreshControls();
    }

    @Override
    public final void onServiceDisconnected() {

    }

    @Override
    public final void onStop() {
        super.onStop();
        // The field is null if refreshStation never found a playing station; in that case nothing
        // is marked.
        if (station != null) {
            // The flag is set on the in-memory object too, so the shown station matches what is
            // saved.
            station.setListened(true);
            StationRepository.INSTANCE.markListened(station);
        }
    }

    @Override
    public final void refreshStation() {
        Station currentStation = PlaybackController.getCurrentStation();
        // On null, the previously shown station and its observer are left unchanged.
        if (currentStation == null) {
            return;
        }
        station = currentStation;
        binding.titleView.setText(station.getName());
        // The previous station's observer goes, so observers do not pile up across stations.
        if (stationLiveData != null) {
            stationLiveData.removeObservers(this);
        }
        final LiveData<Station> liveData = StationRepository.INSTANCE.getStationByUuid(station.getStationuuid());
        stationLiveData = liveData;
        // The observer is bound to the activity's lifecycle, so it only receives updates while the
        // activity is active and is removed when it is destroyed.
        liveData.observe(this, new Observer<Station>() {
            @Override
            public void onChanged(Station s) {
                // When the repository has no row (null), the icon falls back to the flag carried
                // by the playback station.
                // Rows of stations shown before are not this station's.
                if (s != null && s.getStationuuid().equals(station.getStationuuid())) {
                    station.setFavorited(s.isFavorited());
                }
                binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.ic_car_favorited : R.drawable.ic_car_favorite);
            }
        });
        // The icon is set right away from the playback station's flag, before the repository's
        // first emission arrives.
        binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.ic_car_favorited : R.drawable.ic_car_favorite);
        // The cover gets 10dp rounded corners, converted to pixels for this screen by
        // UIUtil.dpToPx.
        Glide.with(this)
                .load(station.getFavicon())
                .placeholder(R.drawable.play_ph)
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCorners(UIUtil.dpToPx(CarModeActivity.this, 10.0F))))
                .into(binding.coverView);
        // A second load of the same favicon, blurred with radius 55, feeds the background through
        // a custom target so it can be darkened before it is shown.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this)
                .load(station.getFavicon())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(55)));
        drawableRequestBuilder.into(new ImageViewTarget<Drawable>(binding.backgroundView) {
            @Override
            public final void setResource(Drawable drawable) {
                // Glide clears the target with null when a load starts or fails.
                if (drawable == null) {
                    return;
                }
                Drawable current = drawable.getCurrent();
                // MULTIPLY with Color.GRAY (0x88 per channel) scales each channel by about
                // 136/255, so a white pixel of 255 becomes 136, roughly half brightness.
                current.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                binding.backgroundView.setImageDrawable(current);
            }
        });
    }

    @Override
    public final void updatePlaybackState() {
        // Same transition rules as the bottom bar. For example, if the controller is loading and
        // the view is neither playing nor loading, only setLoading(true) runs.
        if (PlaybackController.isPlaying() && !binding.playPauseView.playing) {
            binding.playPauseView.setLoading(false);
            binding.playPauseView.play();
        } else if (!PlaybackController.isPlaying() && binding.playPauseView.playing) {
            binding.playPauseView.setLoading(false);
            binding.playPauseView.pause();
        }else if(PlaybackController.isLoading()){
            if (!binding.playPauseView.loading){
                binding.playPauseView.setLoading(PlaybackController.isLoading());
            }
        }else{
            binding.playPauseView.setLoading(false);
        }
    }

    @Override
    public final void onPause(){
        super.onPause();
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by the tapped view's id.
        switch (v.getId()) {
            case R.id.exitView:
                finish();
                break;
            case R.id.playView:
                // Loading counts as active, so a tap while the stream is loading pauses.
                if (PlaybackController.isPlaying() || PlaybackController.isLoading()) {
                    PlaybackController.pause();
                } else {
                    PlaybackController.play();
                }
                break;
            case R.id.favoriteView:
                // With no station shown yet, a favorite tap does nothing.
                if (station != null) {
                    // The flag is saved at the tap, so the repository's next emission keeps it.
                    station.setFavorited(!station.isFavorited());
                    StationRepository.INSTANCE.updateStation(station);
                    binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.ic_car_favorited : R.drawable.ic_car_favorite);
                }
                break;
            case R.id.iv_pre:
                PlaybackController.playPrevious();
                break;
            case R.id.iv_next:
                // Next goes straight through the controller's service field; while that is null,
                // the tap does nothing.
                RadioPlayService service = PlaybackController.service;
                if (service != null){
                    service.playNext();
                }
                break;
        }
    }
}
