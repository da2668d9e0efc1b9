/*
 * Handles the add-alarm request result: both outcomes hide the loading view and toast, and on
 * success the alarm screen goes back 500 ms later through AlarmAddRefreshRunnable.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class AlarmAddCallback extends ApiCallback<String> {

    final FragToyAlarmAdd add;

    AlarmAddCallback(FragToyAlarmAdd add){
        super();
        this.add = add;
    }

    @Override
    public void onSuccess(String s) {
        add.hideLoading();
        ToastHelper.show("添加成功");
        AppContextHolder.postDelayed(new AlarmAddRefreshRunnable(this), 500L);
    }

    @Override
    public void onFailure(int code) {
        add.hideLoading();
        ToastHelper.show("添加失败");
    }
}
