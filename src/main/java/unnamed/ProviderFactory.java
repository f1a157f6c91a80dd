/*
 * Builds a DefaultProvider by passing the config's owner, params, target and options.
 */
package unnamed;

public final class ProviderFactory implements Provider.Factory {
    @Override
    public Provider create(final Provider.Config config) {
        return new DefaultProvider(config.owner, config.params, config.target, config.options);
    }
}
