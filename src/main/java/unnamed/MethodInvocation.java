/*
 * Records a reflected method together with an unmodifiable view of its argument list, and renders
 * both as text in toString.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation {

  public final Method method;
  public final List<?> arguments;

  public MethodInvocation(Method method, List<?> arguments) {
    this.method = method;
    // The view wraps the list without copying it, so later changes to the caller's list still show
    // through.
    this.arguments = Collections.unmodifiableList(arguments);
  }

  @Override
  public final String toString() {
    // For String.valueOf called with the argument 5, this gives "java.lang.String.valueOf() [5]".
    return String.format("%s.%s() %s",
        method.getDeclaringClass().getName(), method.getName(), arguments);
  }
}
