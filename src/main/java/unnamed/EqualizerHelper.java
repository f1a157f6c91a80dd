package unnamed;

import android.media.audiofx.Equalizer;

/**
 * The one equalizer of the app: the player controller creates it on the playing audio session,
 * the service releases it, and presets are applied and remembered through it.
 */
public final class EqualizerHelper {
    public static final EqualizerHelper INSTANCE = new EqualizerHelper();
    public static Equalizer equalizer;
    public static EqualizerSettings settings;

    private EqualizerHelper() {
    }

    public EqualizerSettings getSettings() {
        return settings;
    }

    /** The saved preset, or the equalizer's first one when the saved one is out of range. */
    public int currentPreset() {
        return settings.presetIndex < equalizer.getNumberOfPresets() ? settings.presetIndex : 0;
    }

    /** Uses the preset on the equalizer, remembers it and tells the listener. */
    public void applyPreset(int preset, PresetListener listener) {
        if (settings.presetNames.isEmpty()) {
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                settings.presetNames.add(equalizer.getPresetName(i));
            }
        }
        equalizer.usePreset((short) preset);
        equalizer.setEnabled(true);
        settings.presetIndex = preset;
        settings.setPresetName(equalizer.getPresetName((short) preset));
        listener.onPresetApplied(preset);
    }
}
