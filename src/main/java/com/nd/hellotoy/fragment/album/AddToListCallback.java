/*
 * Reports the result of adding one search media to a list. On success it records the item's id in
 * selectedIds and redraws the rows. Either way the loading dialog shows the outcome text until a
 * delayed task closes it.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class AddToListCallback extends ApiCallback<String> {

    final FragUserAlreadUploadMedia fragment;
    final MsgEntity.SearchMedia item;

    AddToListCallback(FragUserAlreadUploadMedia fragment, MsgEntity.SearchMedia item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(String result) {
        // The success text stays up for 200 ms before ResetAddSucceededTask dismisses the dialog.
        fragment.loadingDialog.getMessageView().setText("添加成功");
        AppContextHolder.postDelayed(new ResetAddSucceededTask(this), 200);
        fragment.selectedIds.add(item.id);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.getMessageView().setText("添加失败");
        // The failure text stays up for a shorter 100 ms.
        AppContextHolder.postDelayed(new ResetAddFailedTask(this), 100);
    }
}
