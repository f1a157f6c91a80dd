package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's background executors: one thread for database and file work, a pool for the network. */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    public final Executor diskIO = Executors.newSingleThreadExecutor();
    public final Executor networkIO = Executors.newFixedThreadPool(3);

    public static AppExecutors getInstance() {
        return INSTANCE;
    }
}
