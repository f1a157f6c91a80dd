/*
 * Finds the add-station dialog's four text fields and its two buttons from the inflated root when
 * the binding is made. The dialog code can then read what the user typed and wire cancel and save.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of dialog_custom_station: the fields of a station the user adds.
 */
public class DialogCustomStationBinding extends PlainBinding {
    public final EditText nameInput;
    public final EditText urlInput;
    public final EditText faviconInput;
    public final EditText tagsInput;
    public final View cancelButton;
    public final View saveButton;

    public DialogCustomStationBinding(View root) {
        super(null, root, 0);
        // findViewById gives null for an id the layout lacks, so a missing view leaves its field
        // null rather than failing here.
        nameInput = root.findViewById(R.id.nameInput);
        urlInput = root.findViewById(R.id.urlInput);
        faviconInput = root.findViewById(R.id.faviconInput);
        tagsInput = root.findViewById(R.id.tagsInput);
        cancelButton = root.findViewById(R.id.cancelButton);
        saveButton = root.findViewById(R.id.saveButton);
    }
}
