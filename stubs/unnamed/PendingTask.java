package unnamed;

/**
 * Stand-in for an internal of the libraries (Firebase, Crashlytics, datatransport, ExoPlayer, Glide)
 * whose lambdas R8 merged into DispatchRunnable (case 8; the merged code does
 * not tell which of them): a countdown task that runs once its remaining count reaches zero.
 */
public abstract class PendingTask {
    public final Object lock = new Object();
    public boolean done;
    public long remaining;

    public abstract void fail(Exception error);

    public abstract void finish();
}
