package com.fm.radio.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fm.radio.live.player.RadioPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import streamserver.StreamServer;
import unnamed.AppExecutors;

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

    /**
     * Gives the test's application the process lifecycle that each new process gets from the
     * androidx.startup provider, which does not run here: ProcessLifecycleOwner is renewed, attached to
     * this application and handed the observer the application registered (the app-open ad manager).
     */
    public static void startProcessLifecycle() {
        resetProcessLifecycle();
        ProcessLifecycleOwner.init$lifecycle_process_release(RuntimeEnvironment.getApplication());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(FmApp.instance.adOpenManager);
    }

    /** ProcessLifecycleOwner is a static that outlives each test's application: renewed after a test that started it. */
    public static void resetProcessLifecycle() {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "startedCounter", 0);
        ReflectionHelpers.setField(owner, "resumedCounter", 0);
        ReflectionHelpers.setField(owner, "pauseSent", true);
        ReflectionHelpers.setField(owner, "stopSent", true);
        ReflectionHelpers.setField(owner, "registry", new LifecycleRegistry(owner));
    }

    /** Holds the app's disk executor, and the loads queued behind it, until the latch is counted down. */
    public static CountDownLatch holdDiskIO() {
        CountDownLatch held = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        return held;
    }

    /** Runs the main looper at about real pace for the given time, for what must not happen meanwhile. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and with it the clock, at about real pace until the condition holds (60 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
