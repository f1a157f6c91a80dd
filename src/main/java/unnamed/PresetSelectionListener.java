package unnamed;

/** Told which equalizer preset the user picked. */
public interface PresetSelectionListener {
    void onPresetSelected(int preset);
}
