/*
 * Makes the layout's end icon visible as soon as the animation starts, so the icon is shown for
 * the whole animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.textfield.ClearTextEndIconDelegate;

public final class EndIconShowListener
extends AnimatorListenerAdapter {
    public final ClearTextEndIconDelegate delegate;

    public EndIconShowListener(ClearTextEndIconDelegate endIconDelegate) {
        this.delegate = endIconDelegate;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.delegate.textInputLayout.setEndIconVisible(true);
    }
}
