/*
 * Handles the reply to a join-group application. Success shows a toast, sets result 125 on the
 * receiver fragment and goes back. Failure code 2107 takes the same exit with a different toast,
 * and other failure codes have no effect.
 */
package com.nd.hellotoy.fragment.chat;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class JoinGroupCallback extends ApiCallback<String> {

    final JoinGroupDialogCallback owner;

    JoinGroupCallback(final JoinGroupDialogCallback callback) {
        owner = callback;
    }

    @Override
    public void onSuccess(final String ignore) {
        ToastHelper.show("已经提交加群申请,请稍候...");
        owner.receiver.setResult(125);
        owner.receiver.goBack();
    }

    @Override
    public void onFailure(final int code) {
        // 2107: the join request already exists
        if (code == 2107) {
            PixelUtils.showToast("申请已存在");
            owner.receiver.setResult(125);
            owner.receiver.goBack();
        }
    }

}
