package unnamed;

import java.util.Locale;

/** Country codes as the station data writes them. */
public final class CountryCodeUtils {

    private CountryCodeUtils() {
    }

    /** The code trimmed and in capitals; "" for none. */
    public static String normalize(String countryCode) {
        return countryCode == null ? "" : countryCode.trim().toUpperCase(Locale.US);
    }
}
