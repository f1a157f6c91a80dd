/*
 * Drives the radio play screen and, on top of it, an automatic run that plays the TOP100 station
 * list one entry after another to find stations that fail. Player controls go to
 * PlaybackController, and the screen redraws through the callbacks BasePlayerActivity invokes:
 * refreshStation, updatePlaybackState, updatePlayerViews and updateSongTitle. The run starts when
 * the station list LiveData delivers a non-empty list. Each time playback reaches the playing
 * state, and each time a play error is reported, testNextStation plays the next entry; a failed
 * station is first added to errorStations. When the list or the 301-entry cap is used up, a dialog
 * shows the error count and the failed stations are written as JSON to error_station.json.
 */
package com.fm.radio.live.ui.play;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.alarm.AlarmEditorActivity;
import com.fm.radio.live.ui.utils.UIUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import fmradio.radiostation.livefm.musicradio.R;
import androidx.core.app.ActivityCompat;
import unnamed.ActivityRunnable;
import unnamed.BasePlayerActivity;
import androidx.databinding.DataBindingUtil;
import jp.wasabeef.glide.transformations.BlurTransformation;
import androidx.core.content.ContextCompat;
import unnamed.EqualizerDialog;
import unnamed.GeneratedBinding;
import unnamed.HistoryDialog;
import com.google.gson.Gson;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.Observer;
import unnamed.OkClickListener;
import unnamed.AdFreeChecker;
import unnamed.RadioPlayerController;
import unnamed.ReportMessage;
import unnamed.StationListRepository;
import unnamed.StationReporter;
import unnamed.StationRepository;
import unnamed.StreamInfo;
import unnamed.VolumeSeekBarListener;

/**
 * Implements View.OnClickListener itself so that one switch in onClick handles every control
 * button registered in onCreate.
 */
public class TestPlayActivity extends BasePlayerActivity implements View.OnClickListener{



    /**
     * Station currently shown; refreshStation reloads it from PlaybackController, and the menu
     * actions, favorite button, onStop and the error path all act on it and skip their work while
     * it is null.
     */
    public Station station;
    public GeneratedBinding binding;

    public AudioManager audioManager;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_play);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(binding.toolbar).init();
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        binding.playView.setOnClickListener(this);
        binding.playlistView.setOnClickListener(this);
        binding.previousView.setOnClickListener(this);
        binding.nextView.setOnClickListener(this);
        binding.favoriteView.setOnClickListener(this);
        binding.equalizerView.setOnClickListener(this);
        binding.recordView.setOnClickListener(this);
        binding.recordingView.setOnClickListener(this);
        binding.carModeView.setOnClickListener(this);
        binding.vipView.setOnClickListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The seek bar uses a scale 2000 times finer than the stream's volume steps: with a
        // maximum of 15 and a current level of 7, the bar gets max 30000 and progress 14000.
        binding.volumeSeekBar.setMax(maxVolume * 2000);
        binding.volumeSeekBar.setProgress(currentVolume * 2000);
        binding.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        // The alarm button passes the controller's current station, not the field, to the alarm
        // editor as the "Station" extra.
        binding.alarmView.setOnClickListener(v -> {
            Station station = PlaybackController.getCurrentStation();
            Context context = TestPlayActivity.this;
            Intent intent = new Intent(context, AlarmEditorActivity.class);
            intent.putExtra("Station", station);
            context.startActivity(intent);
        });
        // Only a fresh launch handles the start intent; on recreation the bundle is non-null, so
        // the station is not started a second time.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }

        // Created before the list is observed, since the observer may start the run and the run's
        // end reads this list.
        errorStations = new ArrayList<>();
        // Null or empty emissions are ignored; each non-empty emission replaces the list and
        // advances the index by one, so the run continues from where it stood rather than
        // restarting.
        StationListRepository.instance.getStationList("TOP100").observe(this, stations -> {
            if (stations != null && stations.size() > 0) {
                this.stations = stations;
                testNextStation();
            }
        });
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero enter animation and a slide-out-bottom exit make the screen drop away downward when
        // it closes.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_radio_play, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_share) {
            //分享功能
            try {
                if (station != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The share text is the share_msg string filled with the station name and the
                    // app's package name; any failure, such as no app able to take the intent, is
                    // caught and printed.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg, station.getName(), "fmradio.radiostation.livefm.musicradio"));
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (item.getItemId() == R.id.action_shortcut) {
            if (station != null) {
                // The flag is set on the object before the launcher shortcut is made, then
                // persisted through the repository.
                station.setShortcut(true);
                UIUtil.addShortcut(this, station);
                StationRepository.INSTANCE.updateShortcut(station);
            }
        } else if (item.getItemId() == R.id.action_report) {
            if (station != null) {
                // The report is sent first, then the confirmation message is shown.
                StationReporter.report(station);
                ReportMessage.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 with a non-empty result is handled, since a cancelled request
        // gives an empty array. A grant replays the record tap, which re-checks permission and
        // then toggles recording.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClick(binding.recordView);
            }
        }
    }

    public RecordInfoReceiver recordInfoReceiver;

    @Override
    public final void onResume() {
        super.onResume();
        // A new receiver is made on each resume; onPause unregisters the current one.
        recordInfoReceiver = new TestPlayActivity.RecordInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fmradio.radiostation.livefm.musicradio.record_info");
        LocalBroadcastManager.getInstance(this).registerReceiver(recordInfoReceiver, filter);
        // Recording may have started or stopped while the screen was away, so both record buttons
        // are synced on every resume; the info line is hidden only when not recording.
        if (PlaybackController.isRecording()) {
            binding.recordingView.setVisibility(View.VISIBLE);
            binding.recordView.setVisibility(View.INVISIBLE);
        } else {
            binding.recordingView.setVisibility(View.INVISIBLE);
            binding.recordView.setVisibility(View.VISIBLE);
            binding.recordInfoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so record broadcasts reach this screen only
        // while it is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordInfoReceiver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen marks the shown station as listened and persists the flag.
        if (station != null) {
            station.setListened(true);
            StationRepository.INSTANCE.updateListened(station);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public static final class RecordInfoReceiver extends BroadcastReceiver {
        /**
         * Held weakly so a pending broadcast does not keep a finished activity alive; once the
         * reference is cleared, onReceive does nothing.
         */
        public final WeakReference<TestPlayActivity> activityRef;

        public RecordInfoReceiver(TestPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            TestPlayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Missing extras default to 0, shown as a zero duration and zero size; the two values
            // are joined with three spaces and the info line is made visible.
            long duration = intent.getLongExtra("duration", 0);
            long size = intent.getLongExtra("size", 0);
            String sizeStr = Formatter.formatShortFileSize(activity, size);
            String durationStr = UIUtil.formatDuration(duration);
            activity.binding.recordInfoView.setText(durationStr + "   " + sizeStr);
            activity.binding.recordInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onServiceConnected() {
        // After the service binds, the screen is drawn in order: station details, the play button
        // state (which may advance the test run), then the other controls.
        super.onServiceConnected();
        refreshStation();
        updatePlaybackState();
        refreshControls();
    }

    public LiveData<Station> favoriteLiveData;

    @Override
    public final void refreshStation() {
        // The old song title is cleared before the new station loads, so a title from the previous
        // stream never shows under the new name.
        binding.songTitleView.setText("");
        binding.songTitleView.setSelected(false);
        station = PlaybackController.getCurrentStation();
        if (station != null) {
            // The observer on the previous station's row is removed first, so that row's later
            // updates cannot overwrite the favorite flag of the new station.
            if (favoriteLiveData != null) {
                favoriteLiveData.removeObservers(this);
            }
            favoriteLiveData = StationRepository.INSTANCE.getStationByUuid(station.getStationuuid());
            favoriteLiveData.observe(this, item -> {
                if (item != null) {
                    // The lambda reads the field, so an update is applied to whichever station is
                    // current when it arrives.
                    if (this.station != null) {
                        this.station.setFavorited(item.isFavorited());
                        binding.favoriteView.setImageResource(this.station.isFavorited() ? R.drawable.favorited_26 : R.drawable.favorite_26);
                    }
                }
            });

            binding.nameView.setText(station.getName());
            // Tags are shown when present, otherwise the station's state.
            binding.tagsView.setText(TextUtils.isEmpty(station.getTags()) ? station.getState() : station.getTags());
            binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.favorited_26 : R.drawable.favorite_26);
            com.bumptech.glide.Glide.with(TestPlayActivity.this)
                    .load(station.getFavicon())
                    .placeholder(R.drawable.play_ph)
                    .into(binding.iconView);
            RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(TestPlayActivity.this)
                    .load(station.getFavicon())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(55)));
            requestBuilder.into(new ImageViewTarget<Drawable>(binding.backgroundView) {

                @Override
                public final void setResource(Drawable resource) {
                    try {
                        Drawable drawable = resource.getCurrent();
                        // Multiplying each channel by grey 0x88, which is 136 of 255, darkens the
                        // blurred image to about 53% brightness so the text over it stays
                        // readable.
                        drawable.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
                        // A recycled bitmap is skipped because drawing it would throw; drawables
                        // of other types are set as they are.
                        if (!(drawable instanceof BitmapDrawable) || !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                            binding.backgroundView.setImageDrawable(drawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void updatePlaybackState() {
        // The button's own playing and loading flags are compared with the controller, so each
        // change is acted on once. When playback is first seen as started, the button switches to
        // play and the test run advances, so a station counts as working as soon as it starts
        // playing.
        if (PlaybackController.isPlaying()) {
            if (!binding.playView.playing) {
                binding.playView.setLoading(false);
                binding.playView.play();
                testNextStation();
                return;
            }
        }
        // Stopped playback on a button still showing playing switches it back to paused and
        // returns before the loading check.
        if (!PlaybackController.isPlaying()) {
            if (binding.playView.playing) {
                binding.playView.setLoading(false);
                binding.playView.pause();
                return;
            }
        }

        // Reaching here means the button already matches the playing state; the loading spinner is
        // set only when its state actually changes.
        if (PlaybackController.isLoading()) {
            if (binding.playView.loading) {
                return;
            }
            binding.playView.setLoading(PlaybackController.isLoading());
        } else {
            binding.playView.setLoading(false);
        }
    }

    @Override
    public final void showPlayErrorDialog() {
        // Instead of a dialog, a play error records the current station as failed and moves the
        // run to the next entry; with no station nothing is recorded or advanced.
        if (station != null) {
            errorStations.add(station);
            testNextStation();
        }
    }

    @Override
    public final void updatePlayerViews() {
        if (PlaybackController.isRecording()) {
            binding.recordingView.setVisibility(View.VISIBLE);
            binding.recordView.setVisibility(View.INVISIBLE);
        } else {
            binding.recordingView.setVisibility(View.INVISIBLE);
            binding.recordView.setVisibility(View.VISIBLE);
            binding.recordInfoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void updateSongTitle() {
        // Each link from service to player to stream info may be null; any missing link, or an
        // empty title, clears the title and its selected state.
        RadioPlayService service = PlaybackController.service;
        StreamInfo streamInfo = null;
        if (service != null) {
            RadioPlayerController player = service.player;
            if (player != null) {
                streamInfo = player.streamInfo;
            }
        }
        if (streamInfo != null && !TextUtils.isEmpty(streamInfo.title)) {
            binding.songTitleView.setText(streamInfo.title);
            // Posted so it runs on the UI thread after the new text has been set.
            binding.songTitleView.post(new ActivityRunnable(this, 2));
            return;
        }
        binding.songTitleView.setText("");
        binding.songTitleView.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The history dialog is shown under the fragment tag "history".
            case R.id.playlistView: {
                HistoryDialog dialog = new HistoryDialog();
                dialog.show(getSupportFragmentManager(), "history");
                break;
            }
            case R.id.recordView:
            case R.id.recordingView: {
                // Below API 29 recording needs storage permission (request code 101); its grant does
                // what the tap asked for.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // Once storage access is settled, a tap stops an active recording; starting
                    // one needs ad-free status, otherwise the billing screen opens with the
                    // "recorder" source.
                    if (PlaybackController.isRecording()) {
                        PlaybackController.stopRecording();
                    } else {
                        if (AdFreeChecker.isAdFree()) {
                            PlaybackController.startRecording();
                        } else {
                            BillingActivity.start(this, "recorder");
                        }
                    }
                }
                break;
            }
            // A next tap advances the test run without adding the station to errorStations, while
            // previous goes through the controller's own order.
            case R.id.iv_next:
                testNextStation();
                break;
            case R.id.iv_pre:
                PlaybackController.playPrevious();
                break;
            case R.id.favoriteView:
                if (station != null) {
                    // The flag is saved at the tap, as on the play screen.
                    station.setFavorited(!station.isFavorited());
                    StationRepository.INSTANCE.updateStation(station);
                    binding.favoriteView.setImageResource(station.isFavorited() ?
                            R.drawable.favorited_26 : R.drawable.favorite_26);
                }
                break;
            case R.id.playView:
                // While a stream is still loading, a tap stops it instead of toggling play and
                // pause.
                if (PlaybackController.isLoading()) {
                    PlaybackController.stop();
                } else {
                    PlaybackController.playPause();
                }
                break;
            case R.id.equalizerView: {
                // The equalizer and car mode are open only to ad-free users; others are sent to
                // billing with a source string naming the feature.
                if (AdFreeChecker.isAdFree()) {
                    EqualizerDialog equalizerDialog = new EqualizerDialog();
                    equalizerDialog.show(getSupportFragmentManager(), "equalizer");
                } else {
                    BillingActivity.start(this, "equalizer");
                }
                break;
            }
            case R.id.vipView:
                BillingActivity.start(this, "playVip");
                break;
            case R.id.carModeView:
                if (AdFreeChecker.isAdFree()) {
                    startActivity(new Intent(this, CarModeActivity.class));
                } else {
                    BillingActivity.start(this, "carMode");
                }
                break;
        }
    }


    public final void handleIntent(Intent intent) {
        // A shortcut launch looks the station up by the StationId extra; the observer removes
        // itself on the first value, so later changes to that row do not restart playback.
        boolean fromShortcut = intent.getBooleanExtra("FromShortcut", false);
        if (fromShortcut) {
            String stationId = intent.getStringExtra("StationId");
            final LiveData<Station> data = StationRepository.INSTANCE.getStationByUuid(stationId);
            data.observe(this, new Observer<Station>() {
                @Override
                public void onChanged(Station station1) {
                    data.removeObserver(this);
                    PlaybackController.play(station1);
                }
            });
            return;
        }

        boolean fromAlarm = intent.getBooleanExtra("fromAlarm", false);
        // An alarm launch carries the whole station as a parcel and plays it directly when
        // present.
        if (fromAlarm) {
            Station station = intent.getParcelableExtra("Station");
            if (station != null) {
                PlaybackController.play(station);
            }
        }
    }


    /**
     * TOP100 list under test; null until the repository delivers it.
     */
    public List<Station> stations;
    /**
     * Stations that failed to play, in order of failure, serialised as a JSON array when the run
     * ends.
     */
    public ArrayList errorStations;
    /**
     * Index of the entry last started; -1 means none yet, so the first call plays entry 0.
     */
    public int stationIndex = -1;

    public final void testNextStation() {
        // Until the list has arrived there is nothing to test; its arrival starts the run.
        if (stations == null) {
            return;
        }
        stationIndex += 1;
        // The run stops after index 300, so at most 301 stations are tried; with 120 stations the
        // 121st call finds index 120 out of range and ends the run.
        if (stationIndex < stations.size() && stationIndex <= 300) {
            PlaybackController.play(stations.get(stationIndex));
        } else {
            //弹窗
            new AlertDialog.Builder(this)
                    .setTitle("Test finished")
                    .setMessage("Found error station count: " + errorStations.size())
                    .setPositiveButton(R.string.ok, OkClickListener.INSTANCE)
                    .setCancelable(false)
                    .show();
            //把errorStations写到json
            Gson gson = new Gson();
            // Gson serialises the raw list from each Station's fields into a JSON array, which is
            // empty when no station failed.
            String json = gson.toJson(errorStations);
            try {
                // The file in the app's internal files directory is overwritten each time this
                // branch runs; the JSON is written as bytes in the platform default charset and
                // any I/O error is only printed.
                File file = new File(FmApp.instance.getFilesDir(), "error_station.json");
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(json.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
