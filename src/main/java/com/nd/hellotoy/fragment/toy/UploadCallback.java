package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.util.ToastHelper;

class UploadCallback extends ApiCallback<String> {
    final FragToyAlarmBellList outer;
    final String path;

    UploadCallback(FragToyAlarmBellList fragToyAlarmBellList, String str) {
        this.outer = fragToyAlarmBellList;
        this.path = str;
    }

    /**
     * The reply is appended to ApiConfig.FILE_BASE_URL before saving. An empty reply saves
     * nothing and shows no message.
     */
    @Override
    public void onSuccess(String pT) {
        this.outer.hideLoading();

        if (!StringUtils.isEmpty(pT)) {
            this.outer.saveBellName(ApiConfig.FILE_BASE_URL + pT, this.path);
        }
    }

    @Override
    public void onFailure(int pErrcode) {
        this.outer.hideLoading();

        ToastHelper.showLong("文件上传失败");
    }
}
