/*
 * Sets the look of a bottom toast: a rounded translucent background, white text at 15sp, 10dp
 * padding, and a 100dp lift off the bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.fm.radio.live.FmApp;

public final class PillBackgroundStyle extends ToastStyle {

    @Override
    public final int getGravity() {
        // 80 is Gravity.BOTTOM.
        return 80;
    }

    @Override
    public final Drawable getBackground(final Context context) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-585162977);
        // Unit 1 is dip, so the corner radius is 22dp scaled to the screen density.
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(1, 22.0f, context.getResources().getDisplayMetrics()));
        return gradientDrawable;
    }

    @Override
    public final int getTextColor() {
        // -1 is opaque white.
        return -1;
    }

    @Override
    public final float getTextSize(final Context context) {
        // Unit 2 is sp, so the text also scales with the user's font size.
        return TypedValue.applyDimension(2, 15.0f, context.getResources().getDisplayMetrics());
    }

    @Override
    public final int getPadding(final Context context) {
        return (int)TypedValue.applyDimension(1, 10.0f, context.getResources().getDisplayMetrics());
    }
    
    @Override
    public final int getYOffset() {
        return DisplayUtils.dpToPx(FmApp.instance, 100.0f);
    }
}
