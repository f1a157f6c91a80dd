package unnamed;

/** Where the bundled station lists lie; FmApp sets both at start (UIUtil.installStations). */
public final class AppConstants {
    /** Folder of the station lists, ending in a separator: one list per language, "english.json". */
    public static String DATA_DIR;
    /** The list read when the device language has none. */
    public static String DEFAULT_STATIONS_FILE;
    /** The sorts of the sort dialogs (R.array.sort_options), by index: 1 name A-Z, 2 name Z-A, 3 most clicked. */
    public static final int[] SORT_KEYS = {1, 2, 3};
    /** The same sorts as commands to StationFilter. */
    public static final String[] SORT_OPTIONS = {"sort:name", "sort:name_desc", "sort:popular"};
    /** The search filter dialog's options (R.array.filter_options): words that StationFilter looks for. */
    public static final String[] FILTER_OPTIONS = {"", "news", "music", "talk", "pop"};

    private AppConstants() {
    }
}
