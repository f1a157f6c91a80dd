/*
 * Holds the widget list screen's title bar, its toolbar and the RecyclerView of widgets, each
 * found once by id.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_widget_list.
 */
public class ActivityWidgetListBinding extends PlainBinding {
    public final View titleBar;
    public final Toolbar toolbar;
    public final RecyclerView widgetList;

    public ActivityWidgetListBinding(View root) {
        super(null, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        toolbar = root.findViewById(R.id.toolbar);
        widgetList = root.findViewById(R.id.widgetList);
    }
}
