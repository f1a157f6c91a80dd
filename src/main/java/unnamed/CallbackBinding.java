/*
 * Implements Bindings.Callback and holds the Owner passed to its constructor.
 */
package unnamed;

public final class CallbackBinding implements Bindings.Callback {

    public final Owner owner;

    public CallbackBinding(Owner owner) {
        this.owner = owner;
    }

}
