package com.brarano.app.ui.base;

import android.content.res.Resources;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base of a fragment that shows several child pages as tabs. The child fragments are kept by tag
 * in the order they were added; the subclass's pager adapter looks them up with findTabFragment.
 */
public class BaseTabFragment extends BaseFragment {

    private final LinkedHashMap<String, Fragment> tabFragments = new LinkedHashMap<>();

    /** Names of the tabs, by default the tags in the order they were added. */
    protected List<String> getTabNames() {
        return new ArrayList<>(tabFragments.keySet());
    }

    /** Adds (or replaces) the tab fragment kept under tag. */
    protected void addTabFragment(Fragment fragment, String tag) {
        if (fragment != null && tag != null) {
            tabFragments.put(tag, fragment);
        }
    }

    public Fragment findTabFragment(String tag) {
        return tag == null ? null : tabFragments.get(tag);
    }

    /** Drops the tab kept under tag and removes its fragment from the fragment manager. */
    protected void removeTabFragment(String tag) {
        Fragment fragment = tabFragments.remove(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fm = fragment.getParentFragmentManager();
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Pushes the bar below the status bar, since the screens draw under a transparent status bar.
     */
    protected void fitStatusBar(RelativeLayout bar) {
        if (bar == null) {
            return;
        }
        Resources res = getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(),
                bar.getPaddingBottom());
    }
}
