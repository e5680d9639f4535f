/*
 * Moves the pager to the selected tab's index, so tabs and pager pages must be in the same order;
 * unselecting or reselecting a tab does nothing.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsato.musicaromanticagratis.activities.MainActivity;

/**
 * Shows the page of the selected tab.
 */
public final class TabPageChangeListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public final ViewPager viewPager;

    public TabPageChangeListener(MainActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
