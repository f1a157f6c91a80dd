/*
 * Wraps an item_equalizer row and looks up its preset icon, name and radio button once, so
 * adapters reach them without repeated findViewById calls. An id missing from the layout leaves
 * that field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of item_equalizer.
 */
public class ItemEqualizerBinding extends PlainBinding {
    public final ImageView presetIcon;
    public final TextView presetName;
    public final RadioButton presetCheck;

    public ItemEqualizerBinding(View root) {
        super(null, root, 0);
        presetIcon = root.findViewById(R.id.presetIcon);
        presetName = root.findViewById(R.id.presetName);
        presetCheck = root.findViewById(R.id.presetCheck);
    }
}
