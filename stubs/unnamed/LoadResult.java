package unnamed;

/**
 * Stand-in for an internal of the libraries (Firebase, Crashlytics, datatransport, ExoPlayer, Glide)
 * whose lambdas R8 merged into DispatchRunnable (cases 5 and 10; the merged
 * code does not tell which of them): a load result, only passed along.
 */
public class LoadResult {
}
