package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase components' optional provider (package-private in the library): a delegate
 * set once, and the handler waiting for it.
 */
public class DeferredProvider {
    public Provider delegate = EmptyProvider.INSTANCE;
    public Deferred.DeferredHandler handler;
}
