/*
 * Immutable rectangle shape model holding a name, an animated position, size and corner radius,
 * and a reversed flag. toContent builds a RectangleContent for the given host and layer from this
 * model.
 */
package unnamed;

import android.graphics.PointF;

public final class RectangleShape implements ShapeModel {
    public final String name;
    public final AnimatedFloat cornerRadius;
    public final boolean reversed;
    public final AnimatedValue<PointF, PointF> position;
    public final AnimatedValue<PointF, PointF> size;

    public RectangleShape(final String name, final AnimatedValue<PointF, PointF> position, final AnimatedValue<PointF, PointF> size, final AnimatedFloat cornerRadius, final boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.reversed = reversed;
    }

    @Override
    public final ShapeContent toContent(final RenderHost host, final ShapeLayer layer) {
        return new RectangleContent(host, layer, this);
    }

    @Override
    public final String toString() {
        // Shows only position and size; the name, corner radius and reversed flag are left out.
        return StringBuilders.start("RectangleShape{position=").append(this.position).append(", size=").append(this.size).append('}').toString();
    }
}
