/*
 * Hosts four tab fragments and a mini player. onCreate adds the BottomPlayFragment only when its
 * container is empty, relinks any tab fragments the FragmentManager restored by their "tab" +
 * index tags, and shows the saved or first tab. The bottom navigation maps item ids to indices
 * through TAB_IDS. showTab hides every created tab and shows or adds the chosen one in a single
 * transaction, so hidden tabs keep their views and state. onResume reads and clears the static
 * shouldRefresh flag.
 */
package com.fm.radio.live.ui.main;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fm.radio.live.ui.AbstractMusicActivity;
import com.fm.radio.live.ui.explore.ExploreFragment;
import com.fm.radio.live.ui.home.HomeFragment;
import com.fm.radio.live.ui.home.mine.MyStationsFragment;
import com.fm.radio.live.ui.play.BottomPlayFragment;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.ActivityMainBinding;

/**
 * The main screen: four tabs switched by the bottom navigation and kept alive with add/show/hide, and
 * the mini player above the navigation.
 */
public class MainActivity extends AbstractMusicActivity {
    /** Set when playback pauses; the main screen refreshes its first tab when it next resumes. */
    public static boolean shouldRefresh;

    /**
     * Index i here is tab i in tabs, in createTab and in the saved "tab" value.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_explore, R.id.tab_my_stations, R.id.tab_mine};

    public ActivityMainBinding binding;
    public final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab call never returns early.
     */
    public int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the FragmentManager has already restored the player; adding it again
        // would stack a second one.
        if (manager.findFragmentById(R.id.bottomPlayContainer) == null) {
            manager.beginTransaction().add(R.id.bottomPlayContainer, new BottomPlayFragment()).commit();
        }
        for (int i = 0; i < tabs.length; i++) {
            // Relinking restored fragments lets showTab hide and show them instead of adding
            // duplicates; a tab never opened stays null.
            tabs[i] = manager.findFragmentByTag("tab" + i);
        }
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == item.getItemId()) {
                    showTab(i);
                }
            }
            return true;
        });
        // After a recreation the saved index reopens the same tab; currentTab is -1 again, so
        // showTab does not skip it.
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabs[0] is null until the home tab has been created; the flag then stays set for a later
        // resume.
        if (shouldRefresh && tabs[0] != null) {
            shouldRefresh = false;
            ((HomeFragment) tabs[0]).refreshFirstTab();
        }
    }

    /** Shows the tab at index, creating it on first use, and hides the others. */
    public void showTab(int index) {
        // Selecting the tab already shown starts no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.tabContainer, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // commit runs the transaction later, while tabs and currentTab are updated at once.
        transaction.commit();
        currentTab = index;
    }

    /** The fragment of each tab. */
    public static Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ExploreFragment();
            case 2:
                return new MyStationsFragment();
            default:
                // Index 3 and any other index give the MineFragment.
                return new MineFragment();
        }
    }
}
