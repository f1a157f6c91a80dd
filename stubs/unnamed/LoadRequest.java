package unnamed;

/**
 * Stand-in for an internal of the libraries (Firebase, Crashlytics, datatransport, ExoPlayer, Glide)
 * whose lambdas R8 merged into DispatchRunnable (cases 10 to 12; the merged
 * code does not tell which of them): a load request and the callback that reports to it.
 */
public abstract class LoadRequest {
    public abstract void onLoaded(LoadResult result);

    public abstract void onMessage(String message);

    public abstract void onFailure(Exception error);

    public static class RequestCallback {
        public LoadRequest owner;
    }
}
