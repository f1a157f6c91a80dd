/*
 * Forwards an Animator's start and end to an AnimationCallbacks object as onStarted and onEnded;
 * cancel and repeat keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStateListener extends AnimatorListenerAdapter
{
    public AnimationStateListener(AnimationCallbacks listener)
    {
        this.listener = listener;
    }

    public final AnimationCallbacks listener;

    @Override
    public final void onAnimationStart(Animator animation)
    {
        listener.onStarted();
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        listener.onEnded();
    }
}
