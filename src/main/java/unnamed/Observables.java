/*
 * Interface whose only member is an empty nested Observer interface with no methods.
 */
package unnamed;

public interface Observables {
    interface Observer {
    }
}
