package unnamed;

/** Screen state the app shares: whether the now-playing list was opened. */
public final class AppState {
    public static boolean nowPlayingVisible;

    private AppState() {
    }
}
