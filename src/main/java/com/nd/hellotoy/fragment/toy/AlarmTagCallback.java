/*
 * Takes the text confirmed in the tag input dialog and stores it in the alarm data and the visible
 * tag label; empty input only toasts, leaving the tag unchanged.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.util.ToastHelper;

class AlarmTagCallback extends InputDialog.EditCallback {

    final FragToyAlarmAdd add;

    AlarmTagCallback(FragToyAlarmAdd add){
        this.add = add;
    }

    @Override
    public void onConfirm(String text) {
        add.alarmData.tag = text;
        add.tagText.setText(text);
    }

    @Override
    public void onEmpty() {
        ToastHelper.show("标签不能为空");
    }
}
