package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for a crash-report SDK's count of failed sends. */
public class RetryState {
    public final AtomicInteger failures = new AtomicInteger();
}
