package unnamed;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_main: the tab container, the mini player's container and the bottom navigation.
 */
public class ActivityMainBinding extends PlainBinding {
    public final BottomNavigationView bottomNavigation;

    public ActivityMainBinding(View root) {
        super(null, root, 0);
        bottomNavigation = root.findViewById(R.id.bottomNavigation);
    }
}
