/*
 * Interface that returns a Serializer for an integer index; each implementation decides what the
 * index selects.
 */
package unnamed;

public interface IndexedLoaderFactory<T> {
    Serializer<T> create(int index);
}
