/*
 * Toggles layout suppression on a ViewGroup across Android versions. On Q and later it calls
 * suppressLayout directly. On older releases it keeps trying until a NoSuchMethodError clears a
 * shared static flag that stops later attempts.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class LayoutSuppressor
{
    public static boolean suppressLayoutAllowed = true;

    public static void setSuppressLayout(final ViewGroup viewGroup, final boolean suppressed)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            viewGroup.suppressLayout(suppressed);
        } else if (suppressLayoutAllowed)
        {
            // Older releases may lack this method; stop trying once it is found missing.
            try
            {
                viewGroup.suppressLayout(suppressed);
            } catch (final NoSuchMethodError ignore)
            {
                suppressLayoutAllowed = false;
            }
        }
    }
}
