/*
 * Welcome screen with two buttons: login opens AtyLogin, and register opens FragRegister through
 * the base class. initData checks the kept session first and skips this screen for a user who is
 * already logged in.
 */
package com.nd.hellotoy.aty.login;

import android.content.Intent;
import android.view.View;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.login.FragRegister;
import com.nd.hellotoy.utils.AppUtils.UserSession;

/**
 * The launcher: offers login and register. A login kept from before goes on to the main screen.
 */
public class AtyWelcome extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_welcome;
    }

    @Override
    protected void initViews() {
        findView(R.id.id_welcome_btn_nd_login).setOnClickListener(this);
        findView(R.id.id_welcome_btn_nd_register).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (UserSession.isLoggedIn()) {
            startActivity(new Intent(this, AtyMain.class));
            // Finishing here keeps Back on the main screen from returning to welcome.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_welcome_btn_nd_login) {
            startActivity(new Intent(this, AtyLogin.class));
        } else {
            startFragment(FragRegister.class);
        }
    }
}
