/*
 * Finishes an alarm deletion. Success removes the alarm from the list and refreshes it; failure
 * only shows a toast. Both paths hide loading first.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

class DeleteAlarmCallback extends ApiCallback<String> {
    final DeleteAlarmConfirm parent;

    DeleteAlarmCallback(DeleteAlarmConfirm parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        this.parent.list.hideLoading();
        PixelUtils.showToast("删除闹钟成功");

        // Removes the alarm that the delete menu was opened for.
        this.parent.list.alarms.remove(this.parent.alarm);
        this.parent.list.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int pErrcode) {
        this.parent.list.hideLoading();

        PixelUtils.showToast("删除闹钟失败");
    }
}
