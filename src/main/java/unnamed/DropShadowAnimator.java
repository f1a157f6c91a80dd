/*
 * Drives an animated drop shadow from five properties of the given shadow config: color, opacity,
 * angle, distance and blur. The constructor creates one animation per property, registers itself
 * as the update listener of each and adds each to the layer. Any change sets a dirty flag and is
 * forwarded to the outer listener. applyShadow turns the current values into a Paint shadow layer
 * only when the flag is set, so repeated draws with no change skip the work. The setters override
 * single animations with value callbacks, and opacity is rescaled to alpha first.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public final class DropShadowAnimator implements Animation2.AnimationListener {
    public final Animation2.AnimationListener listener;
    public final Animation2<Integer, Integer> colorAnimation;
    public final FloatAnimation opacityAnimation;
    public final FloatAnimation angleAnimation;
    public final FloatAnimation distanceAnimation;
    public final FloatAnimation blurAnimation;

    /**
     * Starts true, so the first applyShadow call always writes the shadow to the paint.
     */
    public boolean dirty = true;

    public DropShadowAnimator(Animation2.AnimationListener listener, BaseLayer layer, AdConfigManager shadow) {
        this.listener = listener;
        colorAnimation = ((ColorProperty) shadow.color).createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = (FloatAnimation) ((FloatProperty) shadow.opacity).createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);

        angleAnimation = (FloatAnimation) ((FloatProperty) shadow.angle).createAnimation();
        angleAnimation.addUpdateListener(this);
        layer.addAnimation(angleAnimation);

        distanceAnimation = (FloatAnimation) ((FloatProperty) shadow.distance).createAnimation();
        distanceAnimation.addUpdateListener(this);
        layer.addAnimation(distanceAnimation);

        blurAnimation = (FloatAnimation) ((FloatProperty) shadow.blur).createAnimation();
        blurAnimation.addUpdateListener(this);
        layer.addAnimation(blurAnimation);
    }

    /**
     * Applies the current shadow values to the paint when any of them changed.
     */
    public final void applyShadow(Paint paint) {
        if (!dirty) {
            return;
        }
        dirty = false;


        // The angle is in degrees and 0 points up. At 0 degrees with distance 10, dx = 0 and dy =
        // cos(180°)·10 = -10. At 90 degrees, dx = 10 and dy ≈ 0, so the shadow falls to the right.
        double angle = ((Float) angleAnimation.getValue()) * (Math.PI / 180);
        float distance = (float) distanceAnimation.getValue();
        float dx = (float) Math.sin(angle) * distance;
        float dy = (float) Math.cos(angle + Math.PI) * distance;
        int color = colorAnimation.getValue();
        // The opacity value is rounded straight into the alpha channel, so it has to be on the
        // 0-255 scale already. setOpacityCallback wraps callbacks in AlphaValueCallback to scale
        // them.
        int shadowColor = Color.argb(
                Math.round((Float) opacityAnimation.getValue()),
                Color.red(color), Color.green(color), Color.blue(color));

        paint.setShadowLayer((float) blurAnimation.getValue(), dx, dy, shadowColor);
    }

    /**
     * Only marks the shadow stale; the paint itself is updated on the next applyShadow call.
     */
    @Override public final void onValueChanged() {
        dirty = true;
        listener.onValueChanged();
    }

    /**
     * A null value clears the override. Any other value is wrapped so that its percentage is
     * scaled to alpha.
     */
    public final void setOpacityCallback(ValueCallback value) {
        if (value == null) {
            opacityAnimation.setValueCallback(null);
        } else {
            opacityAnimation.setValueCallback(new AlphaValueCallback(value));
        }
    }

    public final void setColorCallback(ValueCallback value) {
        colorAnimation.setValueCallback(value);
    }

    public final void setAngleCallback(ValueCallback value) {
        angleAnimation.setValueCallback(value);
    }

    public final void setDistanceCallback(ValueCallback value) {
        distanceAnimation.setValueCallback(value);
    }

    public final void setBlurCallback(ValueCallback value) {
        blurAnimation.setValueCallback(value);
    }
}
