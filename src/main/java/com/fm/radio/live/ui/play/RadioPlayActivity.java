/*
 * Shows the full-screen player for the current radio station and turns taps on its controls into
 * calls on PlaybackController, StationRepository and the billing screen. Paid features such as car
 * mode, the equalizer and recording check AdFreeChecker first and open the billing screen when it
 * is false. The base player activity calls refreshStation, updatePlaybackState, updatePlayerViews,
 * updateSongTitle and the timer callbacks to redraw the views. onServiceConnected runs the first
 * full refresh. Progress of a recording arrives as local broadcasts while the screen is resumed. A
 * station passed in from a shortcut or an alarm is started by handleIntent.
 */
package com.fm.radio.live.ui.play;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.anythink.nativead.api.NativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.fm.radio.live.ui.alarm.AlarmEditorActivity;
import com.fm.radio.live.ui.widget.PlayPauseView;
import com.fm.radio.live.ui.utils.UIUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.gyf.immersionbar.ImmersionBar;
import com.microsoft.appcenter.analytics.Analytics;

import java.lang.ref.WeakReference;

import fmradio.radiostation.livefm.musicradio.R;
import androidx.core.app.ActivityCompat;
import unnamed.AdListener;
import unnamed.InterstitialAdManager;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.BasePlayerActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.CancelListener;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import unnamed.EqualizerDialog;
import unnamed.EventLogger;
import unnamed.GeneratedBinding;
import unnamed.HistoryDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.NativeAdCache;
import unnamed.OkClickListener;
import unnamed.ActivityRunnable;
import unnamed.PromptDialog;
import unnamed.AdFreeChecker;
import unnamed.RadioPlayerController;
import unnamed.ReportMessage;
import unnamed.StationReporter;
import unnamed.StationRepository;
import unnamed.StreamInfo;
import unnamed.TimerCheckListener;
import unnamed.TimerCloseListener;
import unnamed.TimerDialogHost;
import unnamed.TimerDismissListener;
import unnamed.SleepTimerState;
import unnamed.VolumeSeekBarListener;

public class RadioPlayActivity extends BasePlayerActivity implements View.OnClickListener {

    /**
     * Bound views of activity_radio_play. It is set in onCreate, and every other method and the
     * receiver read it, so none of them may run before onCreate.
     */
    public GeneratedBinding binding;

    public AudioManager audioManager;
    /**
     * Station shown on screen, taken from PlaybackController in refreshStation. It stays null
     * until a station is playing, and the favorite, share, shortcut, report and onStop paths all
     * check for that.
     */
    public Station station;
    /**
     * Set the first time updatePlaybackState sees playback start. While it stays true, the stored
     * prompt conditions are not checked again.
     */
    public boolean dialogShown;
    public RecordInfoReceiver recordInfoReceiver;

    /**
     * Repository query for the shown station. It is kept so refreshStation can drop its observers
     * before it observes the next station.
     */
    public LiveData<Station> stationLiveData;
    /**
     * Listens for the record-info broadcasts and writes the elapsed time and file size of a
     * recording under the record button.
     */
    public static final class RecordInfoReceiver extends BroadcastReceiver {
        /**
         * The receiver holds the activity only weakly, so a broadcast that arrives after the
         * activity has been collected does nothing instead of keeping it alive.
         */
        public final WeakReference<RadioPlayActivity> activityRef;

        public RecordInfoReceiver(RadioPlayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            RadioPlayActivity activity = activityRef.get();
            if (activity != null) {
                // Both extras default to 0 when the sender leaves them out, so the label still
                // shows a time and a size.
                long duration = intent.getLongExtra("duration", 0);
                long size = intent.getLongExtra("size", 0);

                final String sizeText = Formatter.formatShortFileSize(activity, size);
                final String durationStr = UIUtil.formatDuration(duration);
                activity.binding.recordInfoView.setText(durationStr + "   " + sizeText);
                activity.binding.recordInfoView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public final void finish() {
        super.finish();
        // No enter animation for the screen below, while this screen slides down out of view.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carModeView:
                // Without ad-free status the tap opens billing, with a tag naming the feature;
                // with it, car mode opens. The event is logged either way.
                if (!AdFreeChecker.isAdFree()) {
                    BillingActivity.start(this, "carMode");
                } else {
                    startActivity(new Intent(this, CarModeActivity.class));
                }
                Analytics.trackEvent("carMode");
                EventLogger.logEvent("carMode");
                break;
            case R.id.equalizerView:
                if (!AdFreeChecker.isAdFree()) {
                    BillingActivity.start(this, "equalizer");
                } else {
                    new EqualizerDialog().show(getSupportFragmentManager(), "equalizer");
                }
                break;
            case R.id.favoriteView:
                if (station != null) {
                    // The toggled value is saved through the repository. The LiveData observer set
                    // in refreshStation then gets the same value back, so the icon stays in step.
                    station.setFavorited(!station.isFavorited());
                    StationRepository.INSTANCE.updateStation(station);
                    binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.favorited_26 : R.drawable.favorite_26);

                    // Only adding a favorite is tracked, not removing one.
                    if (station.isFavorited()) {
                        Analytics.trackEvent("Favorite");
                        EventLogger.logEvent("Favorite");
                    }
                }
                break;

            case R.id.iv_next:
                // With no bound service the tap does nothing; there is no queued request.
                RadioPlayService service = PlaybackController.service;
                if (service != null) {
                    service.playNext();
                }
                break;
            case R.id.iv_pre:
                PlaybackController.playPrevious();
                break;
            case R.id.playView:
                // Loading counts as playing, so a tap while the stream is still buffering pauses
                // it instead of starting a second play.
                if (PlaybackController.isPlaying() || PlaybackController.isLoading()) {
                    PlaybackController.pause();
                } else {
                    PlaybackController.play();
                }
                break;

            case R.id.playlistView:
                new HistoryDialog().show(getSupportFragmentManager(), "history");
                break;

            case R.id.recordView:
            case R.id.recordingView:
                // Below API 29 the storage permission is checked before anything else. Without it, the
                // tap requests the permission, and its grant does what the tap asked for.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(RadioPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 101 is what onRequestPermissionsResult looks for when it
                    // replays this tap.
                    ActivityCompat.requestPermissions(RadioPlayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // Stopping a running recording never needs ad-free status; only starting one
                    // does. A user can always stop a recording even after that status has gone.
                    if (PlaybackController.isRecording()) {
                        PlaybackController.stopRecording();
                    } else {
                        if (!AdFreeChecker.isAdFree()) {
                            BillingActivity.start(RadioPlayActivity.this, "recorder");
                        } else {
                            PlaybackController.startRecording();
                        }
                        // The event is logged for every start attempt, including those sent to
                        // billing.
                        Analytics.trackEvent("Record");
                        EventLogger.logEvent("Record");
                    }
                }
                break;
            case R.id.vipView:
                BillingActivity.start(this, "playVip");
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_play);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // titleBar pads the toolbar by the status bar height, because the status bar is
        // transparent and the toolbar is drawn under it.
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

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Each system volume step spans 2000 seek bar units, so the bar moves smoothly. With a
        // maximum of 15 and a current volume of 7, max is 30000 and progress is 14000.
        binding.volumeSeekBar.setMax(2000 * maxVolume);
        binding.volumeSeekBar.setProgress(currentVolume * 2000);
        binding.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));


        binding.alarmView.setOnClickListener(v -> {
            // The alarm editor gets the station that is playing when the button is tapped, which
            // may be null.
            Station station1 = PlaybackController.getCurrentStation();
            Context context = RadioPlayActivity.this;
            Intent intent = new Intent(context, AlarmEditorActivity.class);
            intent.putExtra("Station", station1);
            context.startActivity(intent);
        });

        // Holds the sleep-timer sheet, its root view and the selected button. onTimerTick and
        // resetTimerLabel read it later.
        this.timerController = new TimerDialogHost(this);

        binding.timerView.setOnClickListener(v -> {
            TimerDialogHost host = RadioPlayActivity.this.timerController;
            // The bottom sheet is built and inflated on the first tap only. Later taps reuse the
            // same dialog and radio group.
            if (host.dialog == null) {
                host.dialog = new BottomSheetDialog(host.context, 0);
                View dialogView = View.inflate(host.context, R.layout.dialog_timer, null);
                ((RadioGroup) dialogView.findViewById(R.id.radioGroup))
                        .setOnCheckedChangeListener(new TimerCheckListener(host));
                host.dialog.setContentView(dialogView);
                host.rootView = dialogView;
            }
            // The dismiss listener is set again on every show, not only when the sheet is built.
            host.dialog.setOnDismissListener(new TimerDismissListener(host));
            host.dialog.show();
            int checkedId = SleepTimerState.selectedId;
            // A saved selection is checked again after the sheet is shown. The first option and 0
            // (nothing chosen) are left as the radio group already has them.
            if (checkedId != R.id.radio_button_1 && checkedId != 0) {
                (host.selectedButton = (MaterialRadioButton) host.dialog.findViewById(checkedId)).setChecked(true);
            }
            host.dialog.findViewById(R.id.closeView).setOnClickListener(new TimerCloseListener(host));
        });
        // Intents from a shortcut or an alarm start playback at creation, not again when the screen
        // is recreated (turned). onNewIntent does the same for a running instance.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        if (!AdFreeChecker.isAdFree()) {
            // Interstitials are preloaded only for users without ad-free status.
            InterstitialAdManager.getInstance().preload(this, "load");
        }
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
            // The catch covers startActivity failing, for example when no app accepts a plain-text
            // send intent.
            try {
                if (station != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg, station.getName(), "fmradio.radiostation.livefm.musicradio"));
                    share.setType("text/plain");
                    startActivity(share);

                    Analytics.trackEvent("share");
                    EventLogger.logEvent("share");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.action_shortcut) {
            if (station != null) {
                // The shortcut flag is set on the in-memory station before the shortcut is added
                // and the flag is saved.
                station.setShortcut(true);
                UIUtil.addShortcut(this, station);
                StationRepository.INSTANCE.updateShortcut(station);

                Analytics.trackEvent("shortcut");
                EventLogger.logEvent("shortcut");
            }
        } else if (item.getItemId() == R.id.action_report) {
            if (station != null) {
                StationReporter.report(station);
                ReportMessage.show();
            }
        }
        // Each branch falls through to the superclass result, so the menu item is still reported
        // to it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made from the record tap is handled. A grant replays that tap
        // through onClick, and the permission check there now passes.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onClick(binding.recordView);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new receiver is created and registered on each resume. It is paired with the
        // unregister call in onPause.
        recordInfoReceiver = new RecordInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fmradio.radiostation.livefm.musicradio.record_info");
        LocalBroadcastManager.getInstance(this).registerReceiver(recordInfoReceiver, filter);
        // The record button state is rebuilt on resume because recording can start or stop while
        // the screen is hidden. When nothing is recording, the old size and time label is hidden
        // too.
        if (PlaybackController.isRecording()) {
            binding.recordingView.setVisibility(View.VISIBLE);
            binding.recordView.setVisibility(View.INVISIBLE);
        } else {
            binding.recordingView.setVisibility(View.INVISIBLE);
            binding.recordView.setVisibility(View.VISIBLE);
            binding.recordInfoView.setVisibility(View.INVISIBLE);
        }
        if (!AdFreeChecker.isAdFree()) {
            NativeAdCache.getInstance().requestAd("YOUR_PLACEMENT_ID", new AdListener() {
                @Override
                public final void onAdLoaded(NativeAd nativeAd) {
                    // A loaded ad takes the cover's place. The rotation is cleared because the
                    // cover is hidden, and the small station icon is shown instead.
                    binding.adView.setVisibility(View.VISIBLE);
                    binding.adView.setNativeAd(nativeAd);
                    binding.coverView.clearAnimation();

                    binding.iconView.setVisibility(View.VISIBLE);
                    binding.songTitleView.setVisibility(View.INVISIBLE);
                    binding.coverView.setVisibility(View.INVISIBLE);
                }

                @Override
                public final void onAdFailed() {
                    // When the ad fails, the layout is the same as for ad-free users: the cover
                    // and song title are shown and the icon is hidden.
                    binding.adView.setVisibility(View.GONE);
                    binding.iconView.setVisibility(View.INVISIBLE);
                    binding.songTitleView.setVisibility(View.VISIBLE);
                    binding.coverView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            binding.adView.setVisibility(View.GONE);
            binding.iconView.setVisibility(View.INVISIBLE);
            binding.songTitleView.setVisibility(View.VISIBLE);
            binding.coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onServiceConnected() {
        // The station is read first so that the playback state and controls are drawn for the
        // station now playing.
        super.onServiceConnected();
        refreshStation();
        updatePlaybackState();
        refreshControls();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Leaving the screen marks the shown station as listened and saves it, so it is recorded
        // even if the activity is later destroyed.
        if (station != null) {
            station.setListened(true);
            StationRepository.INSTANCE.updateListened(station);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters the receiver from the matching onResume, so no broadcast reaches a paused
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordInfoReceiver);
    }

    @Override
    public final void refreshStation() {

        // The old song title is cleared first, so a title from the previous station is never shown
        // beside the new name.
        binding.songTitleView.setText("");
        binding.songTitleView.setSelected(false);

        station = PlaybackController.getCurrentStation();

        if (station != null) {
            // Observers of the old query are removed so that only the new station's updates change
            // the favorite icon.
            if (stationLiveData != null) {
                stationLiveData.removeObservers(this);
            }

            stationLiveData = StationRepository.INSTANCE.getStationByUuid(station.getStationuuid());
            stationLiveData.observe(this, new Observer() {
                @Override
                public final void onChanged(Object o) {
                    // Only the favorite flag is copied from the database row; the rest of the
                    // in-memory station is kept. The null checks skip an update that has no row or
                    // comes after the field was cleared.
                    Station station1 = (Station) o;
                    if (station1 != null && RadioPlayActivity.this.station != null) {
                        RadioPlayActivity.this.station.setFavorited(station1.isFavorited());
                        binding.favoriteView.setImageResource(RadioPlayActivity.this.station.isFavorited() ? R.drawable.favorited_26 : R.drawable.favorite_26);
                    }
                }
            });

            binding.nameView.setText(station.getName());
            // When a station has no tags, its state is shown instead.
            binding.tagsView.setText(TextUtils.isEmpty(station.getTags()) ? station.getState() : station.getTags());

            binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.favorited_26 : R.drawable.favorite_26);


            // The same favicon is loaded three times: the cover with a placeholder, the small icon
            // for the ad layout, and a blurred copy for the background.
            Glide.with(this)
                    .load(station.getFavicon())
                    .placeholder(R.drawable.play_ph)
                    .into(binding.coverView);

            Glide.with(this)
                    .load(station.getFavicon())
                    .into(binding.iconView);


            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(this)
                    .load(station.getFavicon()).apply(RequestOptions
                            .bitmapTransform(new BlurTransformation(55)));
            requestBuilder.into(new ImageViewTarget(binding.backgroundView) {
                @Override
                public final void setResource(Object o) {
                    try {
                        Drawable drawable = (Drawable) o;
                        Drawable current = drawable.getCurrent();
                        current.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);

                        if (current instanceof BitmapDrawable) {
                            if (((BitmapDrawable) current).getBitmap().isRecycled()) {
                                return;
                            }
                        }
                        RadioPlayActivity.this.binding.backgroundView.setImageDrawable(current);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public TimerDialogHost timerController;

    @Override
    public final void onTimerTick(long millis) {
        TimerDialogHost host = timerController;
        Dialog dialog = host.dialog;
        if (dialog != null && dialog.isShowing()) {
            TextView label = host.selectedButton;
            if (label != null) {
                label.setText(Html.fromHtml(String.format(host.context.getResources().getString(SleepTimerState.selectedLabel)
                        + host.context.getResources().getString(R.string.timer_format),
                        UIUtil.formatDuration(millis))));
            }
        }
    }

    @Override
    public final void resetTimerLabel() {
        TimerDialogHost host = timerController;
        Dialog dialog = host.dialog;
        // The button's tag holds its original label, which replaces the countdown text.
        if (dialog != null && dialog.isShowing()) {
            MaterialRadioButton button = host.selectedButton;
            if (button != null) {
                button.setText((String) button.getTag());
            }
        }
        // The sheet is kept: its option that ran out is unchecked, so it can be chosen again.
        if (host.rootView != null) {
            ((RadioGroup) host.rootView.findViewById(R.id.radioGroup)).check(R.id.radio_button_1);
        }
    }

    @Override
    public final void updatePlaybackState() {
        // Playing, with the button not yet in play state, means playback has just started. The
        // button switches, the cover starts rotating if it is visible, the prompt check may run,
        // and the method returns early.
        if (PlaybackController.isPlaying()) {
            PlayPauseView playView = binding.playView;
            if (!playView.playing) {
                playView.setLoading(false);
                binding.playView.play();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                animation.setInterpolator(new LinearInterpolator());
                if (binding.coverView.getVisibility() == View.VISIBLE) {
                    binding.coverView.startAnimation(animation);
                }

                if (!dialogShown) {
                    dialogShown = true;
                    // The prompt is shown only above API 22 and only when all three stored values
                    // allow it: not marked done, more than 12 hours (43,200,000 ms) since the
                    // stored time, and fewer than 5 counts.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SharedPreferences cachedInfoPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                        if (!cachedInfoPrefs.getBoolean(SleepTimerState.promptDoneKey, false)
                                && System.currentTimeMillis() - cachedInfoPrefs.getLong(SleepTimerState.promptTimeKey, 0) > 12L * 60 * 60 * 1000
                                && cachedInfoPrefs.getInt(SleepTimerState.promptCountKey, 0) < 5) {
                            Dialog promptDialog = new PromptDialog(this);
                            promptDialog.setCancelable(false);
                            promptDialog.show();
                        }
                    }
                }
                return;
            }
        } else if (binding.playView.playing) {
            binding.playView.setLoading(false);
            binding.playView.pause();
            binding.coverView.clearAnimation();
            return;
        }


        // Reached when the button already matches the playback state. Only the loading spinner is
        // updated, and it is set only when it is not already on.
        if (PlaybackController.isLoading()) {
            if (!binding.playView.loading) {
                binding.playView.setLoading(PlaybackController.isLoading());
            }
        } else {
            binding.playView.setLoading(false);
        }

    }

    @Override
    public final void showPlayErrorDialog() {
        // A failed station is reported before the dialog opens. The dialog cannot be cancelled, so
        // it closes only through one of its two buttons.
        if (station != null) {
            StationReporter.report(station);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.play_error_title)
                .setMessage(R.string.play_error_desc)
                .setPositiveButton(R.string.ok, OkClickListener.INSTANCE)
                .setNegativeButton(R.string.cancel, CancelListener.INSTANCE)
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public final void updatePlayerViews() {
        // Same record-button rule as in onResume, run when the recording state changes while the
        // screen is shown.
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
        // Each link, from service to player to stream info, may be null. A missing link or an
        // empty title clears the title view.
        RadioPlayService service = PlaybackController.service;
        RadioPlayerController radioPlayerController = service != null ? service.player : null;
        StreamInfo streamInfo = radioPlayerController != null ? radioPlayerController.streamInfo : null;
        if (streamInfo != null
                && !TextUtils.isEmpty(streamInfo.title)) {
            binding.songTitleView.setText(streamInfo.title);
            // The runnable is posted so it runs after the view has taken the new text.
            binding.songTitleView.post(new ActivityRunnable(this, 2));
        } else {
            binding.songTitleView.setText("");
            binding.songTitleView.setSelected(false);
        }
    }

    public final void handleIntent(Intent intent) {
        // A shortcut intent carries a station id that is looked up in the repository. An alarm
        // intent carries the whole station as a parcelable. Any other intent leaves playback as it
        // is.
        boolean fromShortcut = intent.getBooleanExtra("FromShortcut", false);
        if (fromShortcut) {
            String stationId = intent.getStringExtra("StationId");

            final LiveData<Station> data = StationRepository.INSTANCE.getStationByUuid(stationId);
            // Plays the station once and stops observing.
            data.observe(this, new Observer() {
                @Override
                public final void onChanged(Object o) {
                    Station station1 = (Station) o;
                    // The observer removes itself before playing, so later changes to the same row
                    // do not restart playback.
                    data.removeObserver(this);

                    PlaybackController.play(station1);
                }
            });
        } else {
            boolean fromAlarm = intent.getBooleanExtra("fromAlarm", false);
            if (fromAlarm) {
                Station station1 = intent.getParcelableExtra("Station");
                if (station1 != null) {
                    PlaybackController.play(station1);
                }
            }
        }
    }

}
