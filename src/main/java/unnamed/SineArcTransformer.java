/*
 * Resets the builder with heightPx times offset and the angles 180 and 90, then draws a line to
 * that product on x.
 */
package unnamed;

public final class SineArcTransformer
extends CornerShape {
    @Override
    public final void apply(ShapePathBuilder bean, float offset, float heightPx) {
        bean.reset(heightPx * offset, 180.0f, 90.0f);
        float y = (float)(Math.sin(Math.toRadians(90.0f)) * (double)heightPx * (double)offset);
        // sin 0° is 0, so y2 is zero. For example, heightPx 10 and offset 0.5 give a line to (5,
        // 0).
        float y2 = (float)(Math.sin(Math.toRadians(0.0f)) * (double)heightPx * (double)offset);
        bean.lineTo(y, y2);
    }
}
