package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.util.ToastHelper;

/**
 * Passes the typed bell name, with the stored value, to uploadRecording. An empty name only shows
 * a toast.
 */
class NameInputCallback extends InputDialog.EditCallback {
    NameInputCallback(FragToyAlarmBellList fragToyAlarmBellList, String str) {
        this.list = fragToyAlarmBellList;
        this.name = str;
    }

    final FragToyAlarmBellList list;
    final String name;

    @Override
    public void onConfirm(String pWords) {
        this.list.uploadRecording(this.name, pWords);
    }

    @Override
    public void onEmpty() {
        ToastHelper.show("名称不能为空");
    }
}
