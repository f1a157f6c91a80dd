package unnamed;

/** Stand-in for a library's internal load request and the callback that reports to it. */
public abstract class LoadRequest {
    public abstract void onLoaded(LoadResult result);

    public abstract void onMessage(String message);

    public abstract void onFailure(Exception error);

    public static class RequestCallback {
        public LoadRequest owner;
    }
}
