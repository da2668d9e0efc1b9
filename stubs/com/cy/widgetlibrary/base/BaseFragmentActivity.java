// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): the base activity (getLayoutId / initViews / initData), opening fragment pages in CommonActivity.
package com.cy.widgetlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cy.widgetlibrary.util.AppStateManager;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public FragmentManager fragmentManager;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().add(this);
        fragmentManager = getSupportFragmentManager();
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppStateManager.getInstance().onActivityStarted();
    }

    @Override
    protected void onStop() {
        AppStateManager.getInstance().onActivityStopped();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().remove(this);
        super.onDestroy();
    }

    /** The key goes first to the shown fragments; one that returns true consumes it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isResumed() && fragment.getUserVisibleHint()
                    && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void startFragment(Class<? extends Fragment> fragmentClass) {
        startFragment(fragmentClass, null);
    }

    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        startActivity(CommonActivity.newIntent(this, fragmentClass, args, RESULT_CANCELED));
    }

    /** An answer may arrive after the page was left: the swap is then allowed to be lost. */
    public void replaceFragment(int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
