/*
 * Binds a station list item layout. The static table gives each child view id a slot in the array
 * that mapBindings fills. The constructor casts those slots to views for the base class, tags the
 * root view with this binding, marks itself dirty and requests a rebind. With no bound variables,
 * executeBindings only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class StationItemBinding extends BaseStationItemBinding {
    /**
     * Slot 0 is left for the root LinearLayout, so the child ids use slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(fmradio.radiostation.livefm.musicradio.R.id.imageView, 1);
        StationItemBinding.sViewsWithIds.put(fmradio.radiostation.livefm.musicradio.R.id.nameView, 2);
        StationItemBinding.sViewsWithIds.put(fmradio.radiostation.livefm.musicradio.R.id.sizeView, 3);
        StationItemBinding.sViewsWithIds.put(fmradio.radiostation.livefm.musicradio.R.id.durationView, 4);
        StationItemBinding.sViewsWithIds.put(fmradio.radiostation.livefm.musicradio.R.id.iv_more, 5);
    }
    
    /**
     * Starts as -1, with all bits dirty, until the constructor sets it.
     */
    public long mDirtyFlags = -1L;
    
    public StationItemBinding(final View view) {
        // The array size of 6 covers the root plus the five mapped ids.
        this(view, ViewDataBinding.mapBindings(null, view, 6, null, StationItemBinding.sViewsWithIds));
    }

    // Takes the views mapped from the layout so they can be handed to the base constructor.
    private StationItemBinding(final View view, final Object[] bindings) {
        // Argument order follows the base constructor: durationView (slot 4), imageView (1),
        // iv_more (5), nameView (2), sizeView (3).
        super(view, (TextView)bindings[4], (ImageView)bindings[1], (ImageView)bindings[5], (TextView)bindings[2], (TextView)bindings[3]);
        ((LinearLayout)bindings[0]).setTag(null);
        // Storing the binding under the dataBinding id lets it be looked up again from the view.
        view.setTag(fmradio.radiostation.livefm.musicradio.R.id.dataBinding, this);
        synchronized (this) {
            // A nonzero value marks the binding dirty until executeBindings() clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no variables to push into views, so executing only resets the flag.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
