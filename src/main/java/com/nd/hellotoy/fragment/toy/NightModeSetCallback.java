/*
 * Result callback for switching night mode on or off from the settings page. On success it stores
 * the sent value as the page's nightModeTime and shows a toast saying which way it switched.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

/**
 * 设置夜间模式开启
 */
class NightModeSetCallback extends ApiCallback<String> {

    private final String nightTime;

    private final FragToySetting setting;

    NightModeSetCallback(FragToySetting setting, String nightTime) {
        this.setting = setting;
        this.nightTime = nightTime;
    }

    @Override
    public void onSuccess(String results) {

        setting.hideLoading();
        // An empty value stops after hideLoading, with no toast and nightModeTime unchanged.
        if (AppUtils.StringUtils.isEmpty(nightTime))
            return;
        // the period page starts from the saved value
        setting.nightModeTime = nightTime;

        // The value ends in on or off, as built by NightModeSwitchListener, and on is tested
        // first.
        if (nightTime.contains("on")) {
            ToastHelper.show("开启夜间模式");
        } else if (nightTime.contains("off")) {
            ToastHelper.show("关闭夜间模式");
        }
    }

    @Override
    public void onFailure(int code) {

        setting.hideLoading();
        ToastHelper.show("设置失败");
    }
}
