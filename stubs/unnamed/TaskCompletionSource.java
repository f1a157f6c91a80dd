package unnamed;

/**
 * Stand-in for an internal of the libraries (Firebase, Crashlytics, datatransport, ExoPlayer, Glide)
 * whose lambdas R8 merged into DispatchRunnable (cases 5 and 6; the merged
 * code does not tell which of them): a task whose result a callback delivers.
 */
public abstract class TaskCompletionSource {
    public abstract void onSuccess(LoadResult result);

    public abstract void onError(Exception error);

    public static class CompletionCallback {
        public TaskCompletionSource owner;
    }
}
