/*
 * Finds each of the Mine page's seven rows once, so that every row can be given its own click
 * handler, such as an EntryClickListener.
 */
package unnamed;

import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_mine: one row per entry of the "mine" page.
 */
public class FragmentMineBinding extends PlainBinding {
    public final View subscribeItem;
    public final View premiumItem;
    public final View settingsItem;
    public final View widgetsItem;
    public final View feedbackItem;
    public final View contactItem;
    public final View batteryOptimizationItem;

    public FragmentMineBinding(View root) {
        // A row whose id the layout lacks leaves its field null.
        super(null, root, 0);
        subscribeItem = root.findViewById(R.id.subscribeItem);
        premiumItem = root.findViewById(R.id.premiumItem);
        settingsItem = root.findViewById(R.id.settingsItem);
        widgetsItem = root.findViewById(R.id.widgetsItem);
        feedbackItem = root.findViewById(R.id.feedbackItem);
        contactItem = root.findViewById(R.id.contactItem);
        batteryOptimizationItem = root.findViewById(R.id.batteryOptimizationItem);
    }
}
