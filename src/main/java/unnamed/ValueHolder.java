package unnamed;

/** Holds a mutable reference to a payload. */
public final class ValueHolder {

  /**
   * Public and mutable; it reads as null until something assigns it.
   */
  public Payload payload;

}
