package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * The app language chosen in Settings. Index 0 follows the system; any other index selects the entry
 * of LANGUAGES at that index, in the order of R.array.language_options.
 */
public final class LocaleHelper {
    public static final String KEY_LANGUAGE = "language_index";
    public static final Locale[] LANGUAGES = {
            Locale.ROOT, Locale.ENGLISH, new Locale("es")
    };

    private LocaleHelper() {
    }

    public static int getLanguageIndex(Context context) {
        int index = MMKV.defaultMMKV().decodeInt(KEY_LANGUAGE, 0);
        return index >= 0 && index < LANGUAGES.length ? index : 0;
    }

    public static Locale getSystemLocale() {
        // Configuration.locale is the first of the locales on every API level (getLocales is 24+).
        return Resources.getSystem().getConfiguration().locale;
    }

    /** Returns a context whose resources use the given locale. */
    public static Context updateContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
