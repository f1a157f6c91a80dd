package unnamed;

import java.util.Comparator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Comparator base class; any comparator can be adapted with {@link #from(Comparator)}.
 */
public abstract class Ordering<T> implements Comparator<T>
{
    /**
     * Returns the comparator itself if it already is an ordering, otherwise wraps it.
     */
    public static <T> Ordering<T> from(final Comparator<T> comparator)
    {
        // An Ordering is returned unchanged rather than wrapped again; the unchecked cast relies
        // on that instanceof check.
        return (comparator instanceof Ordering) ? (Ordering<T>) comparator : new ComparatorBackedOrdering<>(comparator);
    }

    @Override
    public abstract int compare(@NullableDecl T a, @NullableDecl T b);

    public <S extends T> Ordering<S> Ԩ()
    {
        // Returns a new WrappingOrdering around this ordering, typed for the subtype S.
        return new WrappingOrdering<>(this);
    }
}
