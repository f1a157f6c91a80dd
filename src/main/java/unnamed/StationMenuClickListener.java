/*
 * Opens a popup action menu for a station when the bound view is clicked. It inflates the menu
 * layout, measures it, and places it right-aligned 12dp from the screen edge: below the view when
 * there is room, and above it otherwise. One StationPopupClickListener, given the view, station,
 * popup and origin value, handles the share, favorite and play entries. The favorite entry always
 * shows the remove-favorite label.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;

import fmradio.radiostation.livefm.musicradio.R;

public final class StationMenuClickListener implements View.OnClickListener {
    public final MenuHost host;
    public final Station station;
    public final int from;

    public StationMenuClickListener(MenuHost host, Station station, int from) {
        this.host = host;
        this.station = station;
        this.from = from;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popup = new PopupWindow(view.getContext());
        View menuView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.item_menu_action_pop, null);
        popup.setContentView(menuView);
        popup.setElevation(UIUtil.dpToPx(view.getContext(), 6.0F));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Semi-transparent black background with alpha 0x88.
        popup.setBackgroundDrawable(new ColorDrawable(0x88000000));

        int menuHeight;
        int menuWidth;
        int[] location = new int[2];
        int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);

        int viewHeight = view.getHeight();
        int[] screenSize = UIUtil.getScreenSize(view.getContext());
        int screenHeight = screenSize[1];
        int screenWidth = screenSize[0];

        // calculate menu menuHeight
        menuView.measure(0, 0);
        // Both measure specs of 0 are UNSPECIFIED, so these are the content's natural size.
        menuHeight = menuView.getMeasuredHeight();
        menuWidth = menuView.getMeasuredWidth();

        // Space between the view's bottom edge and the screen bottom. For example, a 2000px screen
        // with a view at y 1700 that is 100px high leaves 200, so a 300px menu is shown above, at
        // y 1400.
        int bottomMargin = screenHeight - viewLoc[1] - viewHeight;
            boolean showAbove = bottomMargin < menuHeight;

            if (showAbove) {
                location[0] = screenWidth - menuWidth;
                location[1] = viewLoc[1] - menuHeight;
            } else {
                location[0] = screenWidth - menuWidth;
                location[1] = viewLoc[1] + viewHeight;
            }

            // keep a 12dp margin from the right screen edge
        int dx = UIUtil.dpToPx(view.getContext(), 12.0F);
        location[0] -= dx;

        // TOP|START gravity makes the coordinates absolute screen positions measured from the
        // top-left.
        popup.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);

        StationPopupClickListener actions = new StationPopupClickListener(
            view, station, popup, from);
        menuView.findViewById(R.id.tv_share).setOnClickListener(actions);

            TextView favoriteView = menuView.findViewById(R.id.tv_favorite);
            favoriteView.setText(R.string.remove_favorite);
            favoriteView.setOnClickListener(actions);


        menuView.findViewById(R.id.tv_play).setOnClickListener(actions);
    }
}
