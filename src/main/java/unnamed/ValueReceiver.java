/*
 * Callback that is handed one value of type T per call.
 */
package unnamed;

public interface ValueReceiver<T> {
    public void onValue(T value);
}
