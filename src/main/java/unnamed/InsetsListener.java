package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge insets of a screen's root view. Action 19: the system bars' side and bottom insets
 * become padding; the top stays 0 because the status bar view covers it.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int action;

    public InsetsListener(int action) {
        this.action = action;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (action == 19) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, 0, bars.right, bars.bottom);
        }
        return insets;
    }
}
