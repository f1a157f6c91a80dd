package com.fm.radio.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.fm.radio.live.player.RadioPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import streamserver.StreamServer;

/**
 * What the Android host does for the app and Robolectric leaves to the test: a bindService for
 * RadioPlayService reaches a created service and its binder, and the stations' stream server runs.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Creates the playback service and answers the screens' bindService with its binder. */
    public static RadioPlayService startPlayService() throws java.io.IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioPlayService.class).putExtra("FromSelf", true);
        RadioPlayService service = Robolectric.buildService(RadioPlayService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioPlayService.class), service.onBind(intent));
        StreamServer.start();
        return service;
    }
}
