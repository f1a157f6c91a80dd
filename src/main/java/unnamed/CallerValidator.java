package unnamed;

import android.content.Context;
import android.os.Process;

import java.util.Arrays;
import java.util.List;

/** Tells which media browser clients get the car root: this app, the system, and the car and assistant apps. */
public final class CallerValidator {
    public static final List<String> CAR_PACKAGES = Arrays.asList(
            "com.google.android.projection.gearhead",
            "com.android.car.media",
            "com.google.android.googlequicksearchbox",
            "com.google.android.carassistant",
            "com.google.android.autosimulator");
    public CallerValidator(Context context) {
    }

    public boolean verifyCaller(String packageName, int uid) {
        return uid == Process.myUid() || uid == Process.SYSTEM_UID || CAR_PACKAGES.contains(packageName);
    }
}
