package com.fm.radio.live;

import android.app.Application;

import com.fm.radio.live.ui.utils.UIUtil;
import com.tencent.mmkv.MMKV;

/** The application: the one place that sets up what every screen reads before it starts. */
public class FmApp extends Application {
    public static FmApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        UIUtil.installStations(this);
    }
}
