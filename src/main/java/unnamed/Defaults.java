package unnamed;

public final class Defaults {

  /**
   * Always 0, assigned once in the static initializer.
   */
  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
    int sdkInt = Util.SDK_INT;
  }
}
