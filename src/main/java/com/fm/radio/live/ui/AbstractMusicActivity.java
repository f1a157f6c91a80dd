/*
 * Base activity that starts and binds the radio playback service in onCreate and turns its local
 * broadcasts into calls on registered PlaybackListener objects. When the service connects,
 * onPlayerAttached registers a PlaybackReceiver for nine actions; the receiver maps each action to
 * one callback here, and each callback forwards to every non-null entry of listeners. The binding
 * is recorded in the static PlaybackController.bindings map, and onDestroy unbinds it, clearing
 * PlaybackController.service once the map is empty. The activity also applies the saved language
 * and theme, records its class name in ActivityRegistry while alive, and on return from background
 * shows an app-open fragment or an interstitial.
 */
package com.fm.radio.live.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.ad.AdOpenManager;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.anythink.interstitial.api.ATInterstitial;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.AdFreeChecker;
import unnamed.AdTimingState;
import unnamed.ContentFragment;
import unnamed.InterstitialAdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LocaleHelper;
import unnamed.PlaybackListener;
import unnamed.PlayerListenerRegistry;

public class AbstractMusicActivity extends AppCompatActivity implements PlaybackListener, PlayerListenerRegistry {
    /**
     * Dispatch uses for-each, so a listener must not add or remove listeners from inside a
     * callback or the iterator throws ConcurrentModificationException. Duplicates are kept, so a
     * listener added twice gets each event twice.
     */
    public final ArrayList<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Read from the "appTheme" key in onCreate; only the value "dark" changes anything here.
     */
    public String themeName;
    /**
     * Non-null only after bindService returned true; cleared in onDestroy once unbound.
     */
    public PlaybackController.BindingHandle serviceBinding;

    /**
     * Holds the activity weakly so a registered receiver does not keep a destroyed activity in
     * memory.
     */
    public static final class PlaybackReceiver extends BroadcastReceiver {
        public final WeakReference<AbstractMusicActivity> activityRef;

        public PlaybackReceiver(AbstractMusicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AbstractMusicActivity activity = activityRef.get();
            // The activity has been collected, so the broadcast is dropped.
            if (activity == null) return;
            switch (action) {
                case "fmradio.radiostation.livefm.musicradio.metachanged":
                    activity.onMetaChanged();
                    break;
                case "fmradio.radiostation.livefm.musicradio.play_queue_change":
                    activity.onQueueChanged();
                    break;
                case "fmradio.radiostation.livefm.musicradio.play_error":
                    activity.onPlayError();
                    break;
                case "fmradio.radiostation.livefm.musicradio.play_state":
                    activity.onPlayStateChanged();
                    break;
                case "fmradio.radiostation.livefm.musicradio.timer_count":
                    // A timer_count broadcast without a "tick" extra is forwarded as 0.
                    activity.onTimerTick(intent.getLongExtra("tick", 0L));
                    break;
                case "fmradio.radiostation.livefm.musicradio.timer_finish":
                    activity.onTimerFinished();
                    break;
                case "fmradio.radiostation.livefm.musicradio.modechanged":
                    activity.onModeChanged();
                    break;
                case "fmradio.radiostation.livefm.musicradio.record_state":
                    activity.onRecordStateChanged();
                    break;
                case "fmradio.radiostation.livefm.musicradio.stream_metadata":
                    activity.onStreamMetadata();
                    break;
                default:
                    break;
            }
        }
    }

    public PlaybackReceiver playbackReceiver;
    public boolean receiverRegistered;

    @Override
    public void attachBaseContext(Context newBase) {
        // Index 0 means follow the system locale; any other index picks that entry of
        // LocaleHelper.LANGUAGES.
        int selectedLanguage = LocaleHelper.getLanguageIndex(newBase);
        Locale locale = selectedLanguage == 0 ? Locale.getDefault() : LocaleHelper.LANGUAGES[selectedLanguage];
        // Wrapping the base context here, before onCreate, makes every resource this activity
        // loads resolve in the chosen locale.
        super.attachBaseContext(LocaleHelper.updateContext(newBase, locale));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These callbacks only forward to onPlayerAttached and onPlayerDetached, which register
        // and unregister the broadcast receiver.
        ServiceConnection stateCallback = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                AbstractMusicActivity.this.onPlayerAttached();
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                AbstractMusicActivity.this.onPlayerDetached();
            }
        };
        // An activity embedded in a parent binds through the parent, so the service binding
        // follows the parent's lifetime.
        Activity activity = getParent();
        if (activity == null) {
            activity = this;
        }
        PlaybackController.BindingHandle handle = null;
        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            // Starting the service as well as binding keeps it running after this activity
            // unbinds, since a started service lives until it is stopped.
            contextWrapper.startService(new Intent(contextWrapper, RadioPlayService.class));

            PlaybackController.ServiceConnectionWrapper binder = new PlaybackController.ServiceConnectionWrapper(stateCallback, contextWrapper.getApplicationContext());
            Intent intent = new Intent().setClass(contextWrapper, RadioPlayService.class);
            intent.putExtra("FromSelf", true);
            // Only a successful bind is recorded in PlaybackController.bindings and gets a handle.
            // On failure or exception serviceBinding stays null, so onDestroy has nothing to
            // unbind.
            if (contextWrapper.bindService(intent, binder, BIND_AUTO_CREATE)) {
                // Each activity instance makes its own ContextWrapper, so keys in this weak map
                // are distinct per instance and an entry can vanish once its wrapper is collected.
                PlaybackController.bindings.put(contextWrapper, binder);
                handle = new PlaybackController.BindingHandle();
                handle.contextWrapper = contextWrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceBinding = handle;

        // ensureLoaded runs first, and the list may still be null, hence the check.
        ActivityRegistry.instance.ensureLoaded();
        if (ActivityRegistry.activityNames != null) {
            ActivityRegistry.activityNames.add(getLocalClassName());
        }

        // Subclasses call super.onCreate before setContentView, as GenresActivity does, so a theme
        // set here is in place when their layout inflates.
        themeName = MMKV.defaultMMKV().decodeString("appTheme");
        if (themeName != null && themeName.equals("dark")) {
            setTheme(R.style.AppTheme);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceBinding != null) {
            ContextWrapper contextWrapper = serviceBinding.contextWrapper;
            WeakHashMap<Context, PlaybackController.ServiceConnectionWrapper> bindings = PlaybackController.bindings;
            // Only the binder recorded for this activity's own wrapper is unbound, leaving other
            // activities' bindings untouched.
            PlaybackController.ServiceConnectionWrapper binder = bindings.get(contextWrapper);
            if (binder != null) {
                contextWrapper.unbindService(binder);
                bindings.remove(contextWrapper);
                if (bindings.isEmpty()) {
                    // When the last binding is removed, the shared service reference is dropped.
                    PlaybackController.service = null;
                }
            }
            // Clearing the handle makes a repeated onDestroy do nothing further.
            serviceBinding = null;
        }
        // The service may not have reported a disconnect before destroy, so the receiver is
        // unregistered here if still registered.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playbackReceiver);
            receiverRegistered = false;
        }

        ActivityRegistry.instance.ensureLoaded();
        if (ActivityRegistry.activityNames != null) {
            ActivityRegistry.activityNames.remove(getLocalClassName());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        FmApp app = FmApp.instance;
        AdOpenManager adManager = app.adOpenManager;
        // Nothing happens unless the app is coming back from the background.
        if (adManager.fromBackground) {
            if (adManager.canShowAd()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                ContentFragment fragment = new ContentFragment();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.add(android.R.id.content, fragment);
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved.
                transaction.commitAllowingStateLoss();
            } else {
                // When the app-open ad cannot show, an interstitial is tried only if the user is
                // not ad-free, no ad is already on screen and the timing state allows a
                // background-return ad.
                if (!AdFreeChecker.isAdFree() && !AdOpenManager.adShowing && !adManager.canShowAd() && AdTimingState.isBackgroundReturnAllowed()) {
                    InterstitialAdManager interstitials = InterstitialAdManager.getInstance();
                    boolean ready = true;
                    // The background-return interstitial is only shown when it is loaded and nothing blocks it
                    synchronized (interstitials) {
                        InterstitialAdManager.AdHolder holder = interstitials.adHolders.get("YOUR_INTERSTITIAL_PLACEMENT_ID");
                        ATInterstitial interstitial;
                        if (holder == null || (interstitial = holder.interstitial) == null || !interstitial.isAdReady()
                                || holder.loading || interstitials.showing || AdOpenManager.adShowing
                                || interstitials.isBlocked() || !AdTimingState.isBackgroundReturnAllowed()) {
                            ready = false;
                        }
                    }
                    // If the interstitial is not ready it is preloaded for a later return instead
                    // of being shown now, under the same lock as the readiness check.
                    if (!ready) {
                        Context context = getApplicationContext();
                        synchronized (interstitials) {
                            interstitials.preload(context, "load");
                        }
                    } else {
                        InterstitialAdManager.getInstance().show(this, "background_return");
                    }
                }
            }
        }
    }

    @Override
    public void onPlayerAttached() {
        // The guard stops a repeated connect from registering a second receiver; a fresh receiver
        // is created each time.
        if (!receiverRegistered) {
            playbackReceiver = new PlaybackReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("fmradio.radiostation.livefm.musicradio.play_state");
            filter.addAction("fmradio.radiostation.livefm.musicradio.metachanged");
            filter.addAction("fmradio.radiostation.livefm.musicradio.play_queue_change");
            filter.addAction("fmradio.radiostation.livefm.musicradio.modechanged");
            filter.addAction("fmradio.radiostation.livefm.musicradio.record_state");
            filter.addAction("fmradio.radiostation.livefm.musicradio.stream_metadata");
            filter.addAction("fmradio.radiostation.livefm.musicradio.timer_count");
            filter.addAction("fmradio.radiostation.livefm.musicradio.timer_finish");
            filter.addAction("fmradio.radiostation.livefm.musicradio.play_error");

            LocalBroadcastManager.getInstance(this).registerReceiver(playbackReceiver, filter);
            receiverRegistered = true;
        }
        // Listeners are told only after the receiver is registered, so broadcasts after this point
        // reach them.
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onPlayerAttached();
            }
        }
    }

    @Override
    public final void onQueueChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onQueueChanged();
            }
        }
    }

    @Override
    public void onPlayerDetached() {
        // Unregistering first means no more broadcasts arrive once listeners are told the player
        // is gone.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playbackReceiver);
            receiverRegistered = false;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onPlayerDetached();
            }
        }
    }

    @Override
    public void onMetaChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onMetaChanged();
            }
        }
    }

    @Override
    public void onTimerTick(long tick) {
        // The tick value from the broadcast is passed on unchanged.
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onTimerTick(tick);
            }
        }
    }

    @Override
    public void onPlayError() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onPlayError();
            }
        }
    }

    @Override
    public void onRecordStateChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onRecordStateChanged();
            }
        }
    }

    @Override
    public final void onModeChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onModeChanged();
            }
        }
    }

    @Override
    public void onTimerFinished() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onTimerFinished();
            }
        }
    }

    @Override
    public void onPlayStateChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onPlayStateChanged();
            }
        }
    }

    @Override
    public void onStreamMetadata() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onStreamMetadata();
            }
        }
    }

    @Override
    public void addPlayerListener(PlaybackListener listener) {
        // No duplicate check; see the listeners field.
        listeners.add(listener);
    }

    @Override
    public void removePlayerListener(PlaybackListener listener) {
        // Removes only the first equal entry, and does nothing if the listener was never added.
        listeners.remove(listener);
    }
}
