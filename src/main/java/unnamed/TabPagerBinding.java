/*
 * Abstract data binding holding a tab layout and a ViewPager2. It passes a null component, the
 * root view and zero to the base binding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends PlainBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabPagerBinding(View root, TabLayout tabLayout, ViewPager2 viewPager) {
      super(null, root, 0);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
  }
