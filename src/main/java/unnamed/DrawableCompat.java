/*
 * Loads a drawable, first through the compat loader while vectors are supported and otherwise
 * through the framework Resources. A missing compat class turns the compat path off for good. A
 * resource that is not found falls through to the framework loader, and a state error from another
 * package's context goes to a separate loader.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class DrawableCompat
{
    /**
     * Volatile so that once any thread turns the compat path off, later calls on every thread skip
     * it.
     */
    public static volatile boolean vectorSupported = true;
    
    public static Drawable getDrawableCompat(Context context, Context loadingContext, int resID, Resources.Theme theme) {
        try {
            if (DrawableCompat.vectorSupported) {
                return CompatResources.getDrawable(theme != null ? new ThemedContext(loadingContext, theme) : loadingContext, resID);
            }
        }
        catch (NoClassDefFoundError noClassDefFoundError) {
            // The flag is never set back to true, so every later call goes straight to the
            // framework loader.
            DrawableCompat.vectorSupported = false;
        }
        catch (IllegalStateException ex) {
            // A state error from this app's own context is rethrown; only a context from another
            // package gets the fallback loader.
            if (context.getPackageName().equals(loadingContext.getPackageName())) {
                throw ex;
            }
            Object lock = ContextResources.LOCK;
            return ContextResources.Drawables.getDrawable(loadingContext, resID);
        }
        catch (Resources.NotFoundException ex2) {
            // fall through to the framework loader
        }
        // With no theme passed in, the loading context's own theme is used, so themed attributes
        // still resolve.
        Resources.Theme resolvedTheme = theme == null ? loadingContext.getTheme() : theme;
        Resources resources = loadingContext.getResources();
        ThreadLocal<TypedValue> tempValue = ResourceValues.TEMP_VALUE;
        return resources.getDrawable(resID, resolvedTheme);
    }
}
