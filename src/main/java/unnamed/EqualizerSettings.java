package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** The equalizer's preset names and the chosen preset, which is kept across starts. */
public final class EqualizerSettings {
    public final SharedPreferences preferences;
    public final List<String> presetNames = new ArrayList<>();
    public int presetIndex;

    public EqualizerSettings(Context context) {
        preferences = context.getSharedPreferences("equalizer", Context.MODE_PRIVATE);
        presetIndex = preferences.getInt("preset", 0);
    }

    /** Saves the chosen preset with its name (empty when no equalizer could be made). */
    public void setPresetName(String name) {
        preferences.edit().putInt("preset", presetIndex).putString("preset_name", name).apply();
    }
}
