/*
 * Declares cancellation for a task, plus a nested callback through which a fetcher reports a ready
 * result, reports a failure, or asks to be run again.
 */
package unnamed;

public interface Cancelable {
    public void cancel();

    public boolean isCancelled();

    public static interface FetcherCallback {
        public void reschedule();

        public void onFetchReady(CacheKey sourceKey, Object object, ResourceFetcher<?> fetcher, FetchSource source, CacheKey attemptedKey);

        public void onFetchFailed(CacheKey sourceKey, Exception exception, ResourceFetcher<?> fetcher, FetchSource source);
    }

}
