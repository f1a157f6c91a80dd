/*
 * Abstract component base with empty stop and release callbacks.
 */
package unnamed;

public abstract class LifecycleBase extends ComponentBase implements StateListener {
    @Override
    public void onStop() {
    }

    public void onRelease() {
    }
}
