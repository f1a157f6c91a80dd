package unnamed;

import android.content.Context;
import android.content.Intent;

/** Makes a widget button's intent explicit: it names the class that gets it and starts nothing. */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static void setComponent(Context context, Class<?> target, Intent intent) {
        intent.setClass(context, target);
    }
}
