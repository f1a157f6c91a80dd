package unnamed;

import android.os.Build;

import java.util.HashSet;

public final class ExoCoreRegistry {

  public static String logTag = "goog.exo.core";
  /**
   * Created empty, once, when the class is first loaded.
   */
  public static final HashSet<String> registeredModules;

  static {
    int capacity = Build.VERSION.RELEASE.length() + 57;
    new StringBuilder(capacity);
    registeredModules = new HashSet<>();
  }
}
