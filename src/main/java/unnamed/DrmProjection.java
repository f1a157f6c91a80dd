/*
 * Holds a prebuilt key set of four JSON field names for matching with the Lottie JsonReader.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class DrmProjection {
    public static final JsonReader.Options projection;

    static {
        projection = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
    }
}
