/*
 * Holds a mutable log tag and a shared, initially empty set of module names.
 */
package unnamed;

import java.util.HashSet;

public final class ExoCoreRegistry {

  public static String logTag = "goog.exo.core";
  public static final HashSet<String> registeredModules;

  static {
    registeredModules = new HashSet<>();
  }
}
