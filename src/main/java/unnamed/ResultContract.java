/*
 * Abstract contract that pairs an input-to-Intent builder with a parser from a result code and
 * Intent to O. getSynchronousResult returns null unless a subclass overrides it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public abstract class ResultContract<I, O> {
    public static final class SyncResult<T> {
        @SuppressLint({"UnknownNullness"})
        public final T value;

        public SyncResult(@SuppressLint({"UnknownNullness"}) T t) {
            this.value = t;
        }
    }

    public abstract Intent createIntent(@SuppressLint({"UnknownNullness"}) Object input);

    public SyncResult<O> getSynchronousResult(Context context, @SuppressLint({"UnknownNullness"}) I input) {
        return null;
    }

    @SuppressLint({"UnknownNullness"})
    public abstract O parseResult(int resultCode, Intent intent);
}
