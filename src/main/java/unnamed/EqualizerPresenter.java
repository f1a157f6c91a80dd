package unnamed;

/** Applies the preset picked in the equalizer sheet to the app's one equalizer. */
public final class EqualizerPresenter implements PresetSelectionListener {
    public final EqualizerHelper manager = EqualizerHelper.INSTANCE;

    @Override
    public void onPresetSelected(int preset) {
        manager.applyPreset(preset, PresetListener.EMPTY);
    }
}
