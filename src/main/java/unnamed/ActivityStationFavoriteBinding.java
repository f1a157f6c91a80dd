/*
 * Wraps the activity_station_favorite root; it looks up no child views.
 */
package unnamed;

import android.view.View;

/**
 * Binding of activity_station_favorite.
 */
public class ActivityStationFavoriteBinding extends PlainBinding {
    public ActivityStationFavoriteBinding(View root) {
        super(null, root, 0);
    }
}
