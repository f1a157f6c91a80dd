package com.fm.radio.live.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.play.RadioPlayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.AppConstants;

/** Screen measures, and the station list files that ship with the app. */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** A time span as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Reads a station list file (a JSON array of stations); null when it cannot be read. */
    public static List<Station> loadStations(String path) {
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<Station>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sets AppConstants' paths and copies the station lists of the assets' "stations" folder there. */
    public static void installStations(Context context) {
        File dir = new File(context.getFilesDir(), "stations");
        AppConstants.DATA_DIR = dir.getPath() + File.separator;
        AppConstants.DEFAULT_STATIONS_FILE = AppConstants.DATA_DIR + "stations.json";
        dir.mkdirs();
        try {
            for (String name : context.getAssets().list("stations")) {
                try (InputStream in = context.getAssets().open("stations/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Asks the launcher to pin a shortcut that opens the play screen and plays the station. */
    public static void addShortcut(Context context, Station station) {
        Intent intent = new Intent(context, RadioPlayActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("FromShortcut", true).putExtra("StationId", station.getStationuuid());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, station.getStationuuid())
                .setShortLabel(station.getName()).setIntent(intent)
                .setIcon(IconCompat.createWithResource(context, R.drawable.play_ph)).build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
