package unnamed;

/** Stand-in for a library's internal load result (only passed along). */
public class LoadResult {
}
