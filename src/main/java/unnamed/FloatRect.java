/*
 * Mutable rectangle whose four float edges are public fields set directly.
 */
package unnamed;

public final class FloatRect implements Cloneable {

  public float left;
  public float right;
  public float top;
  public float bottom;
}
