/*
 * Handles the reply to naming a bell. Success closes the name dialog and reloads the bells;
 * failure shows a toast. Both paths hide loading first.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class SetBellNameCallback extends ApiCallback<String> {
    final FragToyAlarmBellList outer;

    SetBellNameCallback(FragToyAlarmBellList outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        this.outer.hideLoading();

        // nameDialog may be null, so it is dismissed only when present.
        if (this.outer.nameDialog != null) {
            this.outer.nameDialog.dismiss();
        }

        this.outer.loadBells();
    }

    @Override
    public void onFailure(int pErrcode) {
        this.outer.hideLoading();

        ToastHelper.show("设置铃声名字失败");
    }
}
