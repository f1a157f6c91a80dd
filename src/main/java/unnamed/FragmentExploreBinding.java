/*
 * Hands the explore page's root, tab strip and view pager to TabPagerBinding.
 */
package unnamed;

import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_explore.
 */
public class FragmentExploreBinding extends TabPagerBinding {
    public FragmentExploreBinding(View root) {
        super(root, root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager));
    }
}
