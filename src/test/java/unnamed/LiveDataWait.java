/*
 * Polls a LiveData on the main looper until its value is non-null and passes the check, then
 * returns that value. It throws an AssertionError after about five seconds of tries.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.function.Predicate;

/** Waits, running the main looper, until a LiveData holds a value that passes a check. */
final class LiveDataWait {
    static <T> T until(LiveData<T> data, Predicate<T> check) throws InterruptedException {
        // The observer does nothing; registering it keeps the LiveData active, so it keeps
        // receiving values.
        Observer<T> observer = value -> { };
        data.observeForever(observer);
        try {
            // Up to 500 rounds with a 10 ms sleep in each, about 5 s, not counting idling time.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = data.getValue();
                if (value != null && check.test(value)) {
                    return value;
                }
                // The sleep lets work on other threads, such as disk writes, move on between
                // checks.
                Thread.sleep(10);
            }
            throw new AssertionError("no matching value, last: " + data.getValue());
        } finally {
            // The observer is removed on every exit path, including the AssertionError.
            data.removeObserver(observer);
        }
    }
}
