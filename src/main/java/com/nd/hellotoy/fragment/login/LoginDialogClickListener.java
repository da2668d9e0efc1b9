/*
 * Dialog button listener that launches WeChat from the login fragment's activity, whichever button
 * was pressed.
 */
package com.nd.hellotoy.fragment.login;

import android.content.DialogInterface;

import com.nd.famlink.wxapi.WxApiHelper;

class LoginDialogClickListener implements DialogInterface.OnClickListener{
    final FragLogin owner;

    LoginDialogClickListener(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WxApiHelper.launchWeChat(owner.activity);
    }
}
