/*
 * HttpCloud session listener set by AtyMain. It routes both session-expiry and invalid-login
 * notices to AtyMain.showPrompt with the same fixed message, which clears the login and shows the
 * relogin dialog.
 */
package com.nd.hellotoy.aty;

import cn.nd.httpcloud.async.SessionListener;

class LoginInvalidCallback implements SessionListener {
    final AtyMain main;
    LoginInvalidCallback(AtyMain main){
        this.main = main;
    }
    @Override
    public void onSessionExpired() {
        main.showPrompt("\u60a8\u7684\u767b\u5f55\u72b6\u6001\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
    }

    @Override
    public void onLoginInvalid() {
        main.showPrompt("\u60a8\u7684\u767b\u5f55\u72b6\u6001\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
    }
}
