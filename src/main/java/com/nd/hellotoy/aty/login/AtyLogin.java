/*
 * Shows FragLogin in the shared single-container layout and decides where Back leads.
 */
package com.nd.hellotoy.aty.login;

import android.content.Intent;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.login.FragLogin;

/**
 * Hosts the login page. With "force_login" (the server dropped the login) nothing is left under
 * it, so going back opens the welcome screen.
 */
public class AtyLogin extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_common;
    }

    @Override
    protected void initData() {
        // After a configuration change the restored FragLogin is already in the container, so
        // adding only when it is empty avoids a second copy.
        if (fragmentManager.findFragmentById(R.id.frmFragmentContainer) == null) {
            replaceFragment(R.id.frmFragmentContainer, new FragLogin());
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("force_login", false)) {
            // The welcome screen starts before super finishes this activity, so the user never
            // lands on an empty task.
            startActivity(new Intent(this, AtyWelcome.class));
        }
        super.onBackPressed();
    }
}
