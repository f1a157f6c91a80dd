/*
 * Declares a URL-keyed cache: put with title, id and callback, get, contains and availability.
 */
package unnamed;

public interface ResourceCache
{
    void put(
            final String url,
            final String title,
            final long id,
            final CacheCallback callback);

    CacheEntry get(String url);

    boolean isAvailable();

    boolean contains(final String url);
}
