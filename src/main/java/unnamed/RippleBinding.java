/*
 * Abstract binding base that keeps the layout's RippleView in a final field and passes the root
 * view to PlainBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fm.radio.live.ui.widget.RippleView;

public abstract class RippleBinding extends PlainBinding {
    public final RippleView rippleView;

    public RippleBinding(View view, RippleView rippleView) {
        super(null, view, 0);
        this.rippleView = rippleView;
    }

}
