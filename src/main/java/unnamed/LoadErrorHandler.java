package unnamed;

import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

public interface LoadErrorHandler {

  /**
   * Information about a load error.
   */
  final class LoadErrorInfo {

    /** The {@link IOException} associated with the error. */
    public final IOException exception;

    /** The error count. */
    public final int errorCount;

    /**
     * @param exception The error.
     * @param errorCount The error count.
     */
    public LoadErrorInfo(IOException exception, int errorCount) {
      this.exception = exception;
      this.errorCount = errorCount;
    }
  }

  final class RetryAction {

    public final int type;

    /** Must not be negative. */
    public final long retryDelayMs;

    public RetryAction(int type, long retryDelayMs) {
      // A negative delay is rejected at construction.
      Assertions.checkArgument(retryDelayMs >= 0L);
      this.type = type;
      this.retryDelayMs = retryDelayMs;
    }
  }

  final class FallbackCounts {

    public final int count;

    public final int excludedCount;

    public FallbackCounts(int count, int excludedCount) {
      this.count = count;
      this.excludedCount = excludedCount;
    }

    public final boolean isAvailable(int type) {
      // Type 1 is never available. Otherwise more than one entry must remain after exclusions:
      // count 3 with 1 excluded leaves 2, which is available; 2 with 1 excluded is not.
      return type != 1 && count - excludedCount > 1;
    }
  }

  long getRetryDelayMs(LoadErrorInfo errorInfo);

  int getMinimumRetryCount(int dataType);

}
