package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Builds one module instance from a Context and names the initializer classes it depends on.
 */
public interface ModuleInitializer<T> {

    /**
     * Creates and returns the module instance.
     */
    T create(Context context);

    /**
     * Returns the initializer classes this one depends on.
     */
    List<Class<? extends ModuleInitializer<?>>> getDependencies();
}
