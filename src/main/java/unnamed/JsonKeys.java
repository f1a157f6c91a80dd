/*
 * Prebuilt Lottie reader options for the keys "nm", "r" and "hd", so a parser can match them by
 * position 0, 1 and 2.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class JsonKeys {
    public final static JsonReader.Options JSON_FIELD_OPTIONS = JsonReader.Options.of("nm", "r", "hd");
}
