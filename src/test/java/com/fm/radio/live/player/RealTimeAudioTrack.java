package com.fm.radio.live.player;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * An AudioTrack that plays what it is given at the pace of the test clock, as a device does;
 * Robolectric's own counts every written frame as played at once, so a player drains its whole
 * buffer in one step and reports that it is stuck.
 */
@Implements(AudioTrack.class)
public class RealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    AudioTrack track;
    long playedFrames;
    long lastMillis = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && lastMillis >= 0) {
            playedFrames += (now - lastMillis) * track.getSampleRate() / 1000;
        }
        lastMillis = now;
        playedFrames = Math.min(playedFrames, super.getPlaybackHeadPosition());
        return (int) playedFrames;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
    }
}
