package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

import com.tencent.mmkv.MMKV;

/**
 * The Settings dark-theme switch: writes appTheme ("dark" or "light"), which every screen reads
 * when it is created, and recreates this screen in the new theme.
 */
public final class ThemeChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;

    public ThemeChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MMKV.defaultMMKV().encode("appTheme", isChecked ? "dark" : "light");
        activity.recreate();
    }
}
