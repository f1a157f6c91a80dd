package unnamed;

import android.view.View;

/**
 * Binding of fragment_favorite.
 */
public class FragmentFavoriteBinding extends PlainBinding {
    public FragmentFavoriteBinding(View root) {
        super(null, root, 0);
    }
}
