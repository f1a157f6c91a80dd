package unnamed;

/**
 * Stand-in for an internal of the libraries (Firebase, Crashlytics, datatransport, ExoPlayer, Glide)
 * whose lambdas R8 merged into DispatchRunnable (case 9; the merged code does
 * not tell which of them): a status holder and the listener it reports to.
 */
public class StatusHolder {
    public final Object lock = new Object();
    public int status;

    public interface StatusListener {
        void onStatus(int status);
    }
}
