package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.util.ToastHelper;

/**
 * Passes the stored file path and the typed bell name to uploadRecording. An empty name only shows
 * a toast.
 */
class NameInputCallback extends InputDialog.EditCallback {
    NameInputCallback(FragToyAlarmBellList list, String filePath) {
        this.list = list;
        this.filePath = filePath;
    }

    final FragToyAlarmBellList list;
    final String filePath;

    @Override
    public void onConfirm(String bellName) {
        this.list.uploadRecording(this.filePath, bellName);
    }

    @Override
    public void onEmpty() {
        ToastHelper.show("名称不能为空");
    }
}
