// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): the live BaseFragments, oldest first.
package com.cy.widgetlibrary.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class FragmentStack {

    private static final FragmentStack INSTANCE = new FragmentStack();

    final List<BaseFragment> fragments = new ArrayList<>();

    public static FragmentStack getInstance() {
        return INSTANCE;
    }

    void add(BaseFragment fragment) {
        fragments.add(fragment);
    }

    void remove(BaseFragment fragment) {
        fragments.remove(fragment);
    }

    /** The newest live fragment of that class, or null. */
    public Fragment findFragment(Class<? extends Fragment> fragmentClass) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
