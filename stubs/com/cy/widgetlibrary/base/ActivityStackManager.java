// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): the stack of open BaseFragmentActivities and whether the app is in the foreground.
package com.cy.widgetlibrary.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.cy.widgetlibrary.util.AppStateManager;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<BaseFragmentActivity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    void add(BaseFragmentActivity activity) {
        activities.add(activity);
    }

    void remove(BaseFragmentActivity activity) {
        activities.remove(activity);
    }

    /** The newest open activity, or null. */
    public BaseFragmentActivity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The newest shown, user-visible page of the current activity, or null. */
    public Fragment getCurrentFragment() {
        BaseFragmentActivity activity = getCurrentActivity();
        List<BaseFragment> fragments = FragmentStack.getInstance().fragments;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            BaseFragment fragment = fragments.get(i);
            if (fragment.getActivity() == activity && fragment.isAdded() && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    public void finishAllExcept(Class<? extends Activity> activityClass) {
        for (BaseFragmentActivity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != activityClass) {
                activity.finish();
            }
        }
    }

    /** Finishes the activities above the newest one of that class. */
    public void returnTo(Class<? extends Activity> activityClass) {
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).getClass() != activityClass; i--) {
            activities.get(i).finish();
        }
    }

    /** Whether an activity other than the fragment pages (CommonActivity) is open. */
    public boolean hasMainActivity() {
        for (BaseFragmentActivity activity : activities) {
            if (!(activity instanceof CommonActivity)) {
                return true;
            }
        }
        return false;
    }

    /** Whether every open activity is finishing (none left open). */
    public boolean isExiting() {
        for (BaseFragmentActivity activity : activities) {
            if (!activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    public boolean isForeground() {
        return AppStateManager.getInstance().isForeground();
    }

    /** Whether the app is in the foreground with a page of that class on top. */
    public boolean isShowing(Class<? extends Fragment> fragmentClass) {
        return isForeground() && fragmentClass.isInstance(getCurrentFragment());
    }
}
