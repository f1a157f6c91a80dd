/*
 * Data-binding class for a layout with an app bar, a toolbar and a list. It maps those views into
 * slots, hands the list and toolbar to its base class, and tracks pending bindings with a dirty
 * flag; no variables are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarRecyclerBinding extends RecyclerToolbarBinding {
    // Maps view ids to their index in the bound views array
    public static final SparseIntArray viewIdIndex;
    /**
     * Stays -1 until the constructor sets it to 1; executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIdIndex = sparseintarray;
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.appbar, 1);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.toolbar, 2);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.recyclerView, 3);
    }

    public AppBarRecyclerBinding(View view) {
        // Four slots: slot 0 holds the CoordinatorLayout and slots 1 to 3 come from viewIdIndex.
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdIndex));
    }

    private AppBarRecyclerBinding(View view, Object[] objects) {
        // The app bar (objects[1]) is looked up but not passed on. Only the list and toolbar reach
        // the base class.
        super(view, (RecyclerView) objects[3], (Toolbar) objects[2]);
        ((CoordinatorLayout) objects[0]).setTag(null);
        // Tagging the view with this binding under the dataBinding id lets the library find this
        // binding again from the view.
        view.setTag(fmradio.radiostation.livefm.musicradio.R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Asks the library to schedule a rebind; when that pass runs, executeBindings only clears
        // the flag set just above.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
