/*
 * Finds the home header's menu, settings, gift animation and flag views, together with the tab
 * strip and its view pager. Each is looked up once from the inflated root, so the home fragment
 * can wire them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_home: the tab pages of the home screen and its header.
 */
public class FragmentHomeBinding extends PlainBinding {
    public final View menuButton;
    public final View settingsButton;
    public final LottieAnimationView giftAnimation;
    public final ImageView flagImage;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public FragmentHomeBinding(View root) {
        // Each field is null if the layout has no view with that id.
        super(null, root, 0);
        menuButton = root.findViewById(R.id.menuButton);
        settingsButton = root.findViewById(R.id.settingsButton);
        giftAnimation = root.findViewById(R.id.giftAnimation);
        flagImage = root.findViewById(R.id.flagImage);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
