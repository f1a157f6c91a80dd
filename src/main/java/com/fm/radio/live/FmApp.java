package com.fm.radio.live;

import android.app.Application;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Configuration;

import com.fm.radio.live.ad.AdOpenManager;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;

import unnamed.NativeAdCache;
import unnamed.StationLoader;

/** The application: the one place that sets up what every screen reads before it starts. */
public class FmApp extends Application implements Configuration.Provider {
    public static FmApp instance;
    public AdOpenManager adOpenManager;
    /** The stations of the home page's first rows. */
    public final ArrayList<Station> eventList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        // The first start's time: the Home tab offers its gift from three days after it (HomeFragment).
        if (MMKV.defaultMMKV().decodeLong("appStartTime", 0) == 0) {
            MMKV.defaultMMKV().encode("appStartTime", System.currentTimeMillis());
        }
        UIUtil.installStations(this);
        NativeAdCache.getInstance().context = this;
        adOpenManager = new AdOpenManager(this);
        // the channel that push notifications are posted on
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                getString(R.string.default_notification_channel_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.push_channel_name)).build());
        // the stored country's stations, where the home page looks for them
        StationLoader.loadCountry(MMKV.defaultMMKV().decodeString("user_country"));
    }

    /** WorkManager starts when it is first used (by the push service), with the default configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
