/*
 * Single-method callback interface whose onComplete hook takes no arguments and returns nothing.
 */
package unnamed;

public interface ActionCallback {

    void onComplete();
}
