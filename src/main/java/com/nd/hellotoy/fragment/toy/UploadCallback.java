/*
 * Handles the reply to a bell file upload. It hides loading and, when the returned path is
 * non-empty, passes the full file URL and the bell name to saveBellName. A failure shows a long
 * toast.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.util.ToastHelper;

class UploadCallback extends ApiCallback<String> {
    final FragToyAlarmBellList outer;
    final String bellName;

    UploadCallback(FragToyAlarmBellList outer, String bellName) {
        this.outer = outer;
        // Kept so that the name given before the upload reaches saveBellName once the upload
        // returns.
        this.bellName = bellName;
    }

    /**
     * The reply is appended to ApiConfig.FILE_BASE_URL before saving. An empty reply saves
     * nothing and shows no message.
     */
    @Override
    public void onSuccess(String path) {
        this.outer.hideLoading();

        if (!StringUtils.isEmpty(path)) {
            this.outer.saveBellName(ApiConfig.FILE_BASE_URL + path, this.bellName);
        }
    }

    @Override
    public void onFailure(int pErrcode) {
        this.outer.hideLoading();

        ToastHelper.showLong("文件上传失败");
    }
}
