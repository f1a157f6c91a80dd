package com.fm.radio.live;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** The background work queued (tag "PushWorker") for every push message. */
public class PushWorker extends Worker {
    public PushWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Push messages queue this work. */
    public static boolean isEnabled() {
        return true;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("PushWorker", "push message handled in the background");
        return Result.success();
    }
}
