package unnamed;

/** Screen state the app shares: whether the now-playing list is open. */
public final class AppState {
    public static boolean nowPlayingVisible;

    private AppState() {
    }
}
