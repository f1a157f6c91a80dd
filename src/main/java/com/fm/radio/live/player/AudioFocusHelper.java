/*
 * Asks the AudioManager for lasting focus for media playback and gives it back, choosing the API
 * by Android version. On Android O and later one AudioFocusRequest is built here and reused both
 * to ask and to abandon. Older versions register this object as the listener instead.
 */
package com.fm.radio.live.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

/** Holds audio focus for music playback and posts every focus change to the service as message 12. */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final Handler handler;
    /**
     * Null below Android O, where only the listener-based calls are used.
     */
    public AudioFocusRequest focusRequest;

    public AudioFocusHelper(Context context, Handler handler) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.handler = handler;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built once because abandonAudioFocusRequest must be given the same request that was
            // granted; focus changes are delivered on the handler's thread.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(this, handler)
                    .build();
        }
    }

    public void request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            // Before O, focus is tied to the listener object, so stopFocus passes this same object
            // to abandon it.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /** Gives focus up. */
    public void stopFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The change code goes in arg1; for example, a transient loss arrives with arg1 equal to
        // AUDIOFOCUS_LOSS_TRANSIENT, for the service's handler to act on.
        handler.obtainMessage(12, focusChange, 0).sendToTarget();
    }
}
