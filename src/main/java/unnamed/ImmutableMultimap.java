/*
 * A read-only multimap base that holds a map from each key to a read-only collection of values,
 * plus a precomputed total pair count. size returns that stored count without walking the map, and
 * asMap exposes the backing map itself. clear throws, and the base class's view factories throw
 * AssertionError because these views are never built here. Entry iteration is delegated to an
 * EntryIterator over this multimap.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableMultimap<K, V> extends BaseMultimap<K, V> implements Serializable {

    public final transient ReadOnlyMap<K, ? extends ReadOnlyCollection<V>> map;
    /**
     * Expected to equal the sum of the collection sizes in map; the constructor does not verify
     * this.
     */
    public final transient int size;

    // size: the total number of key-value pairs in the multimap
    public ImmutableMultimap(ReadOnlyMap<K, ? extends ReadOnlyCollection<V>> map, int size) {
        this.map = map;
        this.size = size;
    }

    // The multimap cannot be modified.
    @Deprecated
    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return size;
    }


    @Override
    public final Map asMap() {
        return map;
    }

    // Null values are never contained.
    @Override
    public final boolean containsValue(@NullableDecl Object value) {
        // A null argument returns false before the base class search runs.
        return value != null && super.containsValue(value);

    }

    @Override
    public final Map<K, Collection<V>> createAsMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Set<K> createKeySet() {
        throw new AssertionError("unreachable");
    }

    @Override
    public final Iterator createEntryIterator() {
        return new EntryIterator(this);
    }

    public static class Builder<K, V> {

        public ArrayList2 builderMap = new ArrayList2<>();

        }

}
