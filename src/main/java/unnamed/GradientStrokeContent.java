/*
 * Draws an animated stroke filled with a linear or radial gradient. The start point, end point and
 * colour animations are registered with the layer and report updates back to this object. On each
 * draw a cache key is built from the three animation progresses. The key looks up a ready shader,
 * and a new one is made and stored only on a miss. A user colour callback, when set, replaces the
 * animated colours before the shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStrokeContent extends StrokeContentBase {
    public final boolean hidden;
    /**
     * Shaders are cached per cache key, with a separate cache for each gradient type.
     */
    public final LongArrayMap<LinearGradient> linearGradientCache = new LongArrayMap<>();
    public final LongArrayMap<RadialGradient> radialGradientCache = new LongArrayMap<>();
    public final String name;
    public final RectF boundsRect = new RectF();
    public final int gradientType;
    public final Animation2<PointF, PointF> startPointAnimation;
    /**
     * This is the number of buckets each animation's progress is rounded into. For example, 320
     * frames / 32 gives 10 steps. With fewer than 32 frames it truncates to 0, every key becomes
     * 17, and one shader gets reused.
     */
    public final int cacheSteps;
    public final Animation2<PointF, PointF> endPointAnimation;
    public final GradientColorAnimation colorAnimation;
    public ValueCallbackAnimation colorCallback;

    public GradientStrokeContent(AnimatedDrawableHost drawable, DrawingLayer drawingLayer, GradientStrokeShape shape) {
        super(drawable, drawingLayer, toPaintCap(shape), ToStringHelper.toPaintJoin(shape.joinType), shape.miterLimit, shape.opacity, shape.width, shape.lineDashPattern, shape.dashOffset);
        this.name = shape.name;
        this.gradientType = shape.gradientType;
        this.hidden = shape.hidden;
        this.cacheSteps = (int) (drawable.composition.getDurationFrames() / 32.0f);
        Animation2 colorAnim = shape.colors.createAnimation();
        this.colorAnimation = (GradientColorAnimation) colorAnim;
        // Each of the three animations reports updates back here and is added to the layer so that
        // it advances with it.
        colorAnim.addUpdateListener(this);
        drawingLayer.addAnimation(colorAnim);
        this.startPointAnimation = shape.startPoint.createAnimation();
        this.startPointAnimation.addUpdateListener(this);
        drawingLayer.addAnimation(this.startPointAnimation);
        this.endPointAnimation = shape.endPoint.createAnimation();
        this.endPointAnimation.addUpdateListener(this);
        drawingLayer.addAnimation(this.endPointAnimation);
    }

    /**
     * A cap ordinal of 0 maps to BUTT, 1 to ROUND, and any other value to SQUARE.
     */
    private static Paint.Cap toPaintCap(GradientStrokeShape shape) {
        Paint.Cap cap;
        int ordinal = StringUtils.ordinal(shape.capType);
        if (ordinal == 0) {
            cap = Paint.Cap.BUTT;
        } else if (ordinal != 1) {
            cap = Paint.Cap.SQUARE;
        } else {
            cap = Paint.Cap.ROUND;
        }
        return cap;
    }

    @Override
    public final <T> void addValueCallback(final T t, final ValueCallback valueCallback) {
        super.addValueCallback(t, valueCallback);
        // Any earlier colour callback is taken off the layer first, so at most one is active; a
        // null callback only removes it.
        if (t == PropertyKeys.GRADIENT_COLOR) {
            final ValueCallbackAnimation colorCallback = this.colorCallback;
            if (colorCallback != null) {
                layer.removeAnimation(colorCallback);
            }
            if (valueCallback == null) {
                this.colorCallback = null;
            } else {
                (this.colorCallback = new ValueCallbackAnimation<>(valueCallback, null)).addUpdateListener(this);
                layer.addAnimation(this.colorCallback);
            }
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * When the callback gives as many colours as the gradient has, they are copied into the given
     * array in place and that same array is returned. Otherwise a new array sized to the
     * callback's values is returned and the input is left unchanged.
     */
    public final int[] applyColorCallback(final int[] array) {
        final ValueCallbackAnimation colorCallback = this.colorCallback;
        if (colorCallback != null) {
            final Integer[] array2 = (Integer[])colorCallback.getValue();
            if (array.length == array2.length) {
                for (int i = 0; i < array.length; ++i) {
                    array[i] = array2[i];
                }
            }
            else {
                final int[] array3 = new int[array2.length];
                for (int j = 0; j < array2.length; ++j) {
                    array3[j] = array2[j];
                }
                return array3;
            }
        }
        return array;
    }

    @Override
    public final void draw(final Canvas canvas, final Matrix matrix, final int n) {
        if (!this.hidden) {
            this.getBounds(this.boundsRect, matrix, false);
            Shader shader;
            // Type 1 builds a linear gradient; any other value builds a radial one.
            if (this.gradientType == 1) {
                final int cacheKey = this.getCacheKey();
                long n2 = cacheKey;
                final LinearGradient linearGradient = (LinearGradient)this.linearGradientCache.get(n2, null);
                if (linearGradient == null) {
                    final PointF pointF = this.startPointAnimation.getValue();
                    final PointF pointF2 = this.endPointAnimation.getValue();
                    final GradientColor gradientColor = (GradientColor) this.colorAnimation.getValue();
                    final int[] applyColorCallback = this.applyColorCallback(gradientColor.colors);
                    final float[] positions = gradientColor.positions;
                    final float x = pointF.x;
                    final float y = pointF.y;
                    final float x2 = pointF2.x;
                    final float y2 = pointF2.y;
                    shader = new LinearGradient(x, y, x2, y2, applyColorCallback, positions, Shader.TileMode.CLAMP);
                    ((LongArrayMap)this.linearGradientCache).put(n2, shader);
                }
                else {
                    shader = linearGradient;
                }
            }
            else {
                final int cacheKey2 = this.getCacheKey();
                long n3 = cacheKey2;
                final RadialGradient radialGradient = (RadialGradient)this.radialGradientCache.get(n3, null);
                if (radialGradient == null) {
                    final PointF pointF3 = this.startPointAnimation.getValue();
                    final PointF pointF4 = this.endPointAnimation.getValue();
                    final GradientColor gradientColor2 = (GradientColor) this.colorAnimation.getValue();
                    final int[] applyColorCallback2 = this.applyColorCallback(gradientColor2.colors);
                    final float[] positions2 = gradientColor2.positions;
                    final float x3 = pointF3.x;
                    final float y3 = pointF3.y;
                    // The radius is the distance from start to end. For example, a start of (0,0)
                    // and an end of (3,4) give a radius of 5.
                    shader = new RadialGradient(x3, y3, (float)Math.hypot(pointF4.x - x3, pointF4.y - y3), applyColorCallback2, positions2, Shader.TileMode.CLAMP);
                    ((LongArrayMap)this.radialGradientCache).put(n3, shader);
                }
                else {
                    shader = radialGradient;
                }
            }
            // The gradient points are in the shape's own space, so the draw matrix is applied to
            // the shader rather than to the points.
            shader.setLocalMatrix(matrix);
            this.paint.setShader(shader);
            super.draw(canvas, matrix, n);
        }
    }

    /**
     * Rounds each progress to cacheSteps buckets and folds the non-zero ones into a hash; zero
     * buckets are skipped. For example, with 10 steps and progresses of 0.5, 0.2 and 0, the rounds
     * are 5, 2 and 0. That gives 527*5 = 2635, then 2635*31*2 = 163370, and the colour step adds
     * nothing.
     */
    public final int getCacheKey() {
        final int round = Math.round(this.startPointAnimation.progress * this.cacheSteps);
        final int round2 = Math.round(this.endPointAnimation.progress * this.cacheSteps);
        final int round3 = Math.round(this.colorAnimation.progress * this.cacheSteps);
        int n;
        if (round != 0) {
            n = 527 * round;
        } else {
            n = 17;
        }

        int n2 = n;
        if (round2 != 0) {
            n2 = n * 31 * round2;
        }

        int n3 = n2;
        if (round3 != 0) {
            n3 = n2 * 31 * round3;
        }
        return n3;
    }
}
