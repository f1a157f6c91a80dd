package unnamed;

/** Told when an equalizer preset has been applied. */
public interface PresetListener {
    PresetListener EMPTY = new PresetListener() {
        @Override
        public void onPresetApplied(int preset) {
        }
    };

    void onPresetApplied(int preset);
}
