/*
 * Handles the alarm edit result on the same FragToyAlarmAdd screen: both outcomes hide loading and
 * toast, and 500 ms after success AlarmEditRefreshRunnable returns from the screen.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class AlarmEditCallback extends ApiCallback<String> {

    final FragToyAlarmAdd add;

    AlarmEditCallback(FragToyAlarmAdd add){
        super();
        this.add = add;
    }

    @Override
    public void onSuccess(String result) {
        ToastHelper.show("修改成功");
        add.hideLoading();
        AppContextHolder.postDelayed(new AlarmEditRefreshRunnable(this), 500L);
    }

    @Override
    public void onFailure(int code) {
        add.hideLoading();
        ToastHelper.show("修改失败");
    }
}
