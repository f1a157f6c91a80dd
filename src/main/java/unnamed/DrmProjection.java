package unnamed;

public final class DrmProjection {
    /**
     * Fixed set of four names for JsonTokenReader, in the order listed.
     */
    public static final JsonTokenReader.Options projection;

    static {
        projection = JsonTokenReader.Options.of("fFamily", "fName", "fStyle", "ascent");
    }
}
