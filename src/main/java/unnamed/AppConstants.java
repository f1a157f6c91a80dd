package unnamed;

/** Where the bundled station lists lie; FmApp sets both at start (UIUtil.installStations). */
public final class AppConstants {
    /** Folder of the station lists, ending in a separator: one list per language, "english.json". */
    public static String DATA_DIR;
    /** The list read when the device language has none. */
    public static String DEFAULT_STATIONS_FILE;

    private AppConstants() {
    }
}
