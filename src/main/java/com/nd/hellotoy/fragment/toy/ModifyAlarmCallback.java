/*
 * Completes an alarm enable or disable request. Success shows a toast and refreshes the list.
 * Failure sets the alarm's enabled flag to the opposite of the requested state, then refreshes.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class ModifyAlarmCallback extends ApiCallback<String> {
    final FragToyAlarmList list;
    final MsgEntity.Alarm alarm;
    final boolean enabled;

    ModifyAlarmCallback(FragToyAlarmList list, MsgEntity.Alarm alarm, boolean enabled) {
        this.list = list;
        this.alarm = alarm;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(String result) {
        this.list.hideLoading();

        ToastHelper.show("修改成功");

        this.list.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int pErrcode) {
        // revert the switch state on failure
        this.alarm.enabled = (this.enabled) ? 0 : 1;

        this.list.hideLoading();

        ToastHelper.show("修改失败");

        this.list.adapter.notifyDataSetChanged();
    }
}
