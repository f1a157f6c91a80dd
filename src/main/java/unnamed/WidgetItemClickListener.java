package unnamed;

import com.fm.radio.live.ui.main.WidgetAdapter;
import com.fm.radio.live.ui.main.WidgetListActivity;

/** A tap on a widget preview: asks the launcher to pin that widget. */
public final class WidgetItemClickListener implements WidgetAdapter.OnWidgetClickListener {
    public final WidgetListActivity activity;

    public WidgetItemClickListener(WidgetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWidgetClick(WidgetAdapter.WidgetItem item) {
        WidgetListActivity.requestWidgetPin(activity, item);
    }
}
