/*
 * Confirm handler for the relogin dialog. It opens the login screen with force_login set and
 * schedules LoginPromptResetTask to clear AtyMain's prompting flag two seconds later. It then
 * finishes every activity except the login screen.
 */
package com.nd.hellotoy.aty;

import android.app.Activity;
import android.content.Intent;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.view.content.ConfirmDialog;

class ReloginCallback extends ConfirmDialog.ConfirmDialogCallback {
    final AtyMain main;
    final Activity activity;

    ReloginCallback(AtyMain main, Activity activity){
        this.main = main;
        this.activity = activity;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        Intent intent = new Intent(activity, AtyLogin.class);
        intent.putExtra("force_login", true);
        activity.startActivity(intent);
        // The flag stays set for those two seconds, so session failures during the screen switch
        // raise no new dialog.
        AppContextHolder.postDelayed(new LoginPromptResetTask(this), 2000);
        ActivityStackManager.getInstance().finishAllExcept(AtyLogin.class);
    }

}
