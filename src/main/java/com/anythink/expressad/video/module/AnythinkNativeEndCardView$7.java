/*
 * Ties the end card view's shake listener to the view's window attachment. Attaching registers the
 * listener with the shared ShakeManager once, and detaching unregisters it, sets the view's
 * listener to null and resets the flag, so a later reattach registers nothing unless a new
 * listener has been set.
 */
package com.anythink.expressad.video.module;

import android.view.View;

import com.anythink.expressad.shake.ShakeListener;
import com.anythink.expressad.shake.ShakeManager;

final class AnythinkNativeEndCardView$7 implements View.OnAttachStateChangeListener {
    public final AnythinkNativeEndCardView endCardView;
    // Whether the shake listener is currently registered with the manager
    public boolean registered;

    public AnythinkNativeEndCardView$7(AnythinkNativeEndCardView anythinkNativeEndCardView) {
        this.endCardView = anythinkNativeEndCardView;
        this.registered = false;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // The flag stops a second attach callback from registering the same listener twice.
        if (!this.registered && AnythinkNativeEndCardView.getShakeListener(this.endCardView) != null) {
            this.registered = true;
            ShakeManager.getInstance().register(AnythinkNativeEndCardView.getShakeListener(this.endCardView));
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        if (AnythinkNativeEndCardView.getShakeListener(this.endCardView) != null) {
            ShakeManager.getInstance().unregister(AnythinkNativeEndCardView.getShakeListener(this.endCardView));
        }
        AnythinkNativeEndCardView.setShakeListener(this.endCardView, (ShakeListener) null);
        // Reset even when no listener was registered, so the next attach can register again.
        this.registered = false;
    }
}
