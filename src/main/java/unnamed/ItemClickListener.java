package unnamed;

import android.content.Intent;
import android.view.View;

import com.fm.radio.live.ui.main.WidgetListActivity;

/** A click handler of the Mine tab's items; the index says which item it is. */
public final class ItemClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public ItemClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                // widgets: the widget picker
                view.getContext().startActivity(new Intent(view.getContext(), WidgetListActivity.class));
                break;
            default:
        }
    }
}
