/*
 * Callback that receives a parsed activity result of type O.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface ResultCallback2<O> {
    void onActivityResult(@SuppressLint({"UnknownNullness"}) O result);
}
