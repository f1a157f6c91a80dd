/*
 * Keeps references to one row's check box, switch and three text views so that callers can reach
 * them without lookups. The root view goes to the superclass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the views of one alarm row (item_alarm); subclasses supply the binding logic.
 */
public abstract class ItemSettingsBinding extends PlainBinding {
    public final MaterialCheckBox checkBox;
    public final TextView label;
    public final TextView summary;
    public final SwitchMaterial toggle;
    public final TextView subtitle;

  /**
   * Each view is stored exactly as passed, with no null checks.
   */
  public ItemSettingsBinding(final View root, final MaterialCheckBox checkBox,
      final TextView label, final TextView summary, final SwitchMaterial toggle,
      final TextView subtitle) {
      super(null, root, 0);
    this.checkBox = checkBox;
    this.label = label;
    this.summary = summary;
    this.toggle = toggle;
    this.subtitle = subtitle;
  }
}
