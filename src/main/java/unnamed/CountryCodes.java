package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Locale;

/** The user's country: its changes, its location fields (such as state and city) and country names. */
public final class CountryCodes {
    /** Posts the country code each time the user picks a country. */
    public static final MutableLiveData<String> INSTANCE = new MutableLiveData<>();
    /** Location fields of the user, keyed by country code and field name. */
    public static final HashMap<String, String> fields = new HashMap<>();
    /** English country names by ISO 3166 code. */
    public static final HashMap<String, String> NAMES = new HashMap<>();

    static {
        for (String code : Locale.getISOCountries()) {
            NAMES.put(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
    }

    public static String getField(String countryCode, String key) {
        return fields.get(countryCode + "_" + key);
    }
}
