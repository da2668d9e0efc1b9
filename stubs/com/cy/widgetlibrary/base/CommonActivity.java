// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): the container activity (aty_common) that shows one fragment page, named with its arguments in the intent.
package com.cy.widgetlibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.famlink.R;

public class CommonActivity extends BaseFragmentActivity {

    /** The fragment's class name. */
    public static final String EXTRA_FRAGMENT = "fragment_class";
    /** The fragment's arguments (a Bundle, may be absent). */
    public static final String EXTRA_ARGUMENTS = "fragment_arguments";
    /** The result code the page returns unless it sets its own. */
    public static final String EXTRA_DEFAULT_RESULT = "default_result";

    public static Intent newIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle args, int defaultResult) {
        return new Intent(context, CommonActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClass.getName())
                .putExtra(EXTRA_ARGUMENTS, args)
                .putExtra(EXTRA_DEFAULT_RESULT, defaultResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_common;
    }

    @Override
    protected void initData() {
        setResult(getIntent().getIntExtra(EXTRA_DEFAULT_RESULT, RESULT_CANCELED));
        if (fragmentManager.findFragmentById(R.id.frmFragmentContainer) == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            fragmentManager.beginTransaction().add(R.id.frmFragmentContainer, fragment).commit();
        }
    }
}
