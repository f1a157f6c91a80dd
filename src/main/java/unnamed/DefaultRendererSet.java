/*
 * Sets ordering 1 and registers three renderers in order: ModeRenderer 2, BasicRenderer, then
 * ModeRenderer 1.
 */
package unnamed;

public final class DefaultRendererSet extends RendererSet {

    public DefaultRendererSet() {
        setOrdering(1);
        addRenderer(new ModeRenderer(2));
        addRenderer(new BasicRenderer());
        addRenderer(new ModeRenderer(1));
    }
}
