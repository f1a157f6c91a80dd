package unnamed;

/** Stand-in for a library's internal task whose result a callback delivers. */
public abstract class TaskCompletionSource {
    public abstract void onSuccess(LoadResult result);

    public abstract void onError(Exception error);

    public static class CompletionCallback {
        public TaskCompletionSource owner;
    }
}
