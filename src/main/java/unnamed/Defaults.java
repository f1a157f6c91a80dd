/*
 * Holds a constant default mode of zero, assigned in a static initializer.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class Defaults {

  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
    int sdkInt = Util.SDK_INT;
  }
}
