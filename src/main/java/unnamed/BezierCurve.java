/*
 * Stores one cubic segment's two control points and end vertex as final but mutable PointF
 * objects, which the setters change in place.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;

/** Cubic Bezier curve. */
public final class BezierCurve {

  public final PointF controlPoint1;
  public final PointF controlPoint2;
  public final PointF vertex;

  public BezierCurve() {
    controlPoint1 = new PointF();
    controlPoint2 = new PointF();
    vertex = new PointF();
  }

  /**
   * Keeps the passed objects themselves, so later changes to them show here.
   */
  public BezierCurve(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
    this.controlPoint1 = controlPoint1;
    this.controlPoint2 = controlPoint2;
    this.vertex = vertex;
  }

  public void setControlPoint1(float x, float y) {
    controlPoint1.set(x, y);
  }

  public void setControlPoint2(float x, float y) {
    controlPoint2.set(x, y);
  }

  public void setVertex(float x, float y) {
    vertex.set(x, y);
  }

  @SuppressLint("DefaultLocale")
  @Override
  public String toString() {
    // Formats in the default locale; vertex (1.5, 2) prints as v=1.50,2.00.
    return String.format(
        "v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
        vertex.x, vertex.y,
        controlPoint1.x, controlPoint1.y,
        controlPoint2.x, controlPoint2.y);
  }
}
