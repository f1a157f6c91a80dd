/*
 * Linear layout manager whose override of the ࢽ hook starts a PositionSmoothScroller aimed at the
 * given adapter position; the Context argument is not used.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context, int orientation) {
        super(orientation);
    }

    @Override
    public final void ࢽ(RecyclerView recyclerView, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
