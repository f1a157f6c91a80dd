/*
 * Holds the equalizer dialog's close button and its list, both found by id from the root.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of dialog_equalizer.
 */
public class DialogEqualizerBinding extends PlainBinding {
    public final View closeButton;
    public final RecyclerView equalizerList;

    public DialogEqualizerBinding(View root) {
        // Every binding in this document that extends PlainBinding passes null and 0 the same way.
        super(null, root, 0);
        closeButton = root.findViewById(R.id.closeButton);
        equalizerList = root.findViewById(R.id.equalizerList);
    }
}
