/*
 * Scales the delegate's end icon uniformly, copying each animated Float value into both its X and
 * Y scale.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.ClearTextEndIconDelegate;

public final class EndIconScaleListener
implements ValueAnimator.AnimatorUpdateListener {
    public final ClearTextEndIconDelegate delegate;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type throws ClassCastException here.
        float value = ((Float)animation.getAnimatedValue()).floatValue();
        this.delegate.endIconView.setScaleX(value);
        this.delegate.endIconView.setScaleY(value);
    }

    public EndIconScaleListener(ClearTextEndIconDelegate endIconDelegate) {
        this.delegate = endIconDelegate;
    }
}
