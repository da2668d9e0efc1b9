/*
 * Result callback for a toy setting change. Both outcomes call hideLoading, and only a failure
 * shows a long toast, so a successful change is silent.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

/**
 * 修改设置回调
 */
class ToySettingCallback extends ApiCallback<String> {

    private final FragToyChangeSetting setting;

    ToySettingCallback(FragToyChangeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onSuccess(String value) {
        setting.hideLoading();
    }

    @Override
    public void onFailure(int code) {
        setting.hideLoading();
        ToastHelper.showLong("设置失败");
    }
}
