package unnamed;

import com.google.firebase.inject.Provider;

/** Stand-in for Firebase components' empty provider: provides nothing (null). */
public final class EmptyProvider {
    public static final Provider<Object> INSTANCE = () -> null;

    private EmptyProvider() {
    }
}
