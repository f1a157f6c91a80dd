/*
 * A data-binding class for a player item layout. The public constructor maps the root's views into
 * a four-slot array by id, passes the RippleView in slot 1 to the base binding, and clears the tag
 * of the ConstraintLayout in slot 0. It then tags the root with this binding, marks a rebind as
 * pending and requests it. executeBindings only clears the dirty flag, because no values are bound
 * into the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fm.radio.live.ui.widget.RippleView;

public final class PlayerItemBinding extends RippleBinding {

    /**
     * Maps view ids to array slots 1 to 3 for mapBindings; slot 0 has no entry here and is treated
     * as the root ConstraintLayout.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * 0 means no bindings are pending, and any non-zero value means a rebind is due.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(fmradio.radiostation.livefm.musicradio.R.id.waveView, 1);
        VIEW_IDS.put(fmradio.radiostation.livefm.musicradio.R.id.imageView, 2);
        VIEW_IDS.put(fmradio.radiostation.livefm.musicradio.R.id.tv_title, 3);
    }

    public PlayerItemBinding(View root) {
        // The array size 4 is one more than the highest slot index, 3.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, VIEW_IDS));
    }

    private PlayerItemBinding(View root, Object[] bindings) {
        super(root, (RippleView) bindings[1]);
        ImageView imageView = (ImageView) bindings[2];
        TextView titleView = (TextView) bindings[3];

        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(fmradio.radiostation.livefm.musicradio.R.id.dataBinding, this);
        synchronized(this) {
            // Until executeBindings runs, this flag keeps hasPendingBindings returning true.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
