/*
 * Supplies a Locale through get, and an untyped object through provide.
 */
package unnamed;

import java.util.Locale;

public interface LocaleProvider {

    Locale get();

    Object provide();

}
