/*
 * Data-binding class for the player screen layout. It collects 24 id-mapped views plus a
 * ConstraintLayout in slot 0 and passes them to GeneratedBinding as typed fields. It also keeps a
 * dirty flag that is set during construction and cleared when bindings run. No variables are
 * bound, so executeBindings does nothing beyond clearing the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fm.radio.live.ad.view.NativeRenderView;
import com.fm.radio.live.ui.widget.CircleImageView;
import com.fm.radio.live.ui.widget.PlayPauseView;

public final class PlayerBinding extends GeneratedBinding {
    // Maps view ids to their index in the bound views array
    public static final SparseIntArray viewIdIndex;
    /**
     * Starts at -1; the constructor sets it to 1 under the lock, and executeBindings sets it to 0,
     * after which hasPendingBindings reports false.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIdIndex = sparseintarray;
        // Each entry maps a layout id to its slot in the array that mapBindings fills. Each slot
        // must be unique and below the size passed in the constructor.
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.blurImageView, 1);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.guideline, 2);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.coverImageView, 3);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.streamInfoView, 4);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.adView, 5);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.toolbar, 6);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.radioImageView, 7);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.tv_name, 8);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.tv_tags, 9);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.vipView, 10);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.favoriteView, 11);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.iv_pre, 12);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.playView, 13);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.iv_next, 14);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.playlistView, 15);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.alarmView, 16);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.timerView, 17);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.recordView, 18);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.equalizerView, 19);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.recordInfoView, 20);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.recordingView, 21);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.carModeView, 22);
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.ll_volume, 23);
        // The highest slot here is 24, which is why the constructor asks for 25 slots.
        sparseintarray.put(fmradio.radiostation.livefm.musicradio.R.id.sb_volume, 24);
    }

    public PlayerBinding(View view) {
        // There are 25 slots: 24 come from viewIdIndex, plus slot 0, which the private constructor
        // casts to ConstraintLayout.
        this(view, ViewDataBinding.mapBindings(null, view, 25, null, viewIdIndex));
    }

    private PlayerBinding(View view, Object[] objects) {
        // Each cast must agree with the view type the layout declares under that id, or
        // construction throws ClassCastException. Arguments are positional, so they must follow
        // the GeneratedBinding constructor's parameter order, not the index order.
        super(view, (NativeRenderView) objects[5], (LinearLayout) objects[16], (ImageView) objects[1],
                (LinearLayout) objects[22], (CircleImageView) objects[3], (LinearLayout) objects[19],
                (ImageView) objects[11], (ImageView) objects[14], (ImageView) objects[12], (PlayPauseView) objects[13],
                (ImageView) objects[15], (CircleImageView) objects[7], (TextView) objects[20], (LinearLayout) objects[18],
                (LottieAnimationView) objects[21], (AppCompatSeekBar) objects[24], (TextView) objects[4],
                (LinearLayout) objects[17], (Toolbar) objects[6], (TextView) objects[8], (TextView) objects[9],
                (ImageView) objects[10]);
        ((ConstraintLayout) objects[0]).setTag(null);
        // Storing this binding on the view under the dataBinding id lets the library return this
        // same binding for the view.
        view.setTag(fmradio.radiostation.livefm.musicradio.R.id.dataBinding, this);
        // This lock guards dirtyFlags; executeBindings and hasPendingBindings read and write it
        // under the same monitor.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Asks the library to schedule a rebind; when it runs, executeBindings clears the flag set
        // just above.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here, so clearing the flag is the whole pass.
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true from construction until executeBindings runs, since nothing else in this
        // class changes the flag.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
