/*
 * Result handler for the command sent from the switch-error dialog: success shows a toast, while a
 * failure code produces no message.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class CommandSendCallback extends ApiCallback<String> {

    final CommandDialogClickListener parent;

    CommandSendCallback(CommandDialogClickListener parent){
        super();
        this.parent = parent;
    }

    @Override
    public void onSuccess(String message) {
        ToastHelper.show("命令发送成功");
    }

    @Override
    public void onFailure(int code) {

    }
}
