/*
 * Holds a mutable start/end pair; setBound writes end when type is 1 and start for any other type.
 */
package unnamed;

public final class Bounds
{
    public int start;
    public int end;

    public final void setBound(final int bound, final int type)
    {
        if (type == 1)
        {
            end = bound;
        } else
        {
            start = bound;
        }
    }
}
