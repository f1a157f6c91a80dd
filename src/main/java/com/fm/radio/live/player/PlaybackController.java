package com.fm.radio.live.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fm.radio.live.network.enity.Station;
import com.google.android.exoplayer2.Player;

import java.util.WeakHashMap;

import unnamed.SleepTimerState;

/**
 * The screens' one way to the playback service: it keeps the bound service (set while any screen
 * is bound) and calls it; without a service the calls do nothing, except that a station to play
 * waits for the next bind.
 */
public final class PlaybackController {
    public static RadioPlayService service;
    public static final WeakHashMap<Context, ServiceConnectionWrapper> bindings = new WeakHashMap<>();
    public static Station pendingStation;

    private PlaybackController() {
    }

    /** The context a screen bound with, so that it unbinds with the same one. */
    public static final class BindingHandle {
        public ContextWrapper contextWrapper;
    }

    /** Takes the service from the binder, plays a waiting station, then tells the screen. */
    public static final class ServiceConnectionWrapper implements ServiceConnection {
        public final ServiceConnection callback;

        public ServiceConnectionWrapper(ServiceConnection callback, Context appContext) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioPlayService.LocalBinder) binder).getService();
            if (pendingStation != null) {
                service.enqueue(pendingStation);
                pendingStation = null;
            }
            callback.onServiceConnected(name, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            callback.onServiceDisconnected(name);
            service = null;
        }
    }

    public static Station getCurrentStation() {
        return service == null ? null : service.getCurrentStation();
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    /** Whether playback is wanted and the stream is buffering. */
    public static boolean isLoading() {
        if (service == null || service.player == null) {
            return false;
        }
        int state = service.player.exoPlayer.getPlaybackState();
        return service.player.exoPlayer.getPlayWhenReady() && state == Player.STATE_BUFFERING;
    }

    public static boolean isRecording() {
        return service != null && service.player != null && service.player.isRecording();
    }

    public static void play() {
        if (service != null) {
            service.play();
        }
    }

    public static void pause() {
        if (service != null) {
            service.pause();
        }
    }

    /** Plays the station now, or as soon as a screen is bound. */
    public static void play(Station station) {
        if (service == null) {
            pendingStation = station;
        } else {
            service.enqueue(station);
        }
    }

    public static void playPause() {
        if (service != null) {
            service.togglePlayback();
        }
    }

    public static void stop() {
        if (service != null) {
            service.stopPlayback(false);
        }
    }

    public static void playPrevious() {
        if (service != null) {
            service.playPrevious();
        }
    }

    public static void startRecording() {
        if (service != null && service.player != null) {
            service.player.startRecording();
        }
    }

    public static void stopRecording() {
        if (service != null && service.player != null) {
            service.player.stopRecording();
        }
    }

    /**
     * Pauses playback after the delay, sending timer_count (the ms left, as "tick") every second
     * and timer_finish at the end; it replaces a running timer.
     */
    public static void startSleepTimer(long delayMillis) {
        if (service == null) {
            return;
        }
        if (service.sleepTimer != null) {
            service.sleepTimer.cancel();
        }
        final RadioPlayService timerService = service;
        service.sleepTimer = new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LocalBroadcastManager.getInstance(timerService).sendBroadcast(
                        new Intent("fmradio.radiostation.livefm.musicradio.timer_count").putExtra("tick", millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timerService.sleepTimer = null;
                // No option is selected once the timer has run out, so it can be chosen again.
                SleepTimerState.selectedId = 0;
                timerService.pause();
                LocalBroadcastManager.getInstance(timerService).sendBroadcast(
                        new Intent("fmradio.radiostation.livefm.musicradio.timer_finish"));
            }
        }.start();
    }
}
