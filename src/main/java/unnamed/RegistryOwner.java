/*
 * Single-method interface for any type that supplies an ActivityResultRegistry.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public interface RegistryOwner {
    ActivityResultRegistry getActivityResultRegistry();
}
