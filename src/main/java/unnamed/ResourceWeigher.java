/*
 * A cache weigher and eviction hook: each entry weighs its resource's size, and an evicted
 * resource is handed to the listener's releaser. The constructor's long is passed to
 * LongValueHolder.
 */
package unnamed;

public final class ResourceWeigher extends LongValueHolder implements ResourceCache {

    public ResourceCache.Listener listener;

    @Override
    public final int getSize(Object object) {
        CachedResource resource = (CachedResource) object;
        // A null resource weighs 1 rather than 0.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object object) {
        CacheKey resourceKey = (CacheKey) key;
        CachedResource resource = (CachedResource) object;
        ResourceCache.Listener evictListener = listener;
        // Nothing is released without a listener or for a null resource. The listener is cast to
        // ResourceManager, so any other listener type throws ClassCastException.
        if (evictListener != null && resource != null) {
            ((ResourceManager) evictListener).releaser.release(resource, true);
        }
    }

    public ResourceWeigher(long value) {
        super(value);
    }
}
