/*
 * Result callback for saving a toy's nickname; it keeps the submitted name because the success
 * result itself is not read.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.view.content.ToyNameTextView;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 保存名称回调
 */
class NickNameSaveCallback extends ApiCallback<MsgEntity.Toy> {

    private final FragToyEditNickName name;

    /**
     * The nickname as submitted, passed to ToyNameTextView.updateName on success.
     */
    private final String nickName;

    NickNameSaveCallback(FragToyEditNickName name, String nickName) {
        this.name = name;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(MsgEntity.Toy results) {
        name.progressDialog.dismiss();
        PixelUtils.showToast("修改成功");
        ToyNameTextView.updateName(nickName);
        // Only success leaves the page; on failure the user stays on the edit page once the dialog
        // is dismissed.
        name.goBack();
    }

    @Override
    public void onFailure(int code) {
        name.progressDialog.dismiss();
        PixelUtils.showToast("修改失败");
    }

}
