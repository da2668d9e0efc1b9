/*
 * Completes a nickname change. On success it saves any returned user, closes the loading dialog,
 * shows the new name, shows a toast and leaves the screen; on failure it closes the dialog and
 * shows a toast.
 */
package com.nd.hellotoy.fragment.setting;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.UserNameTextView;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 更改昵称回调函数
 */
class UpdateNameCallback extends ApiCallback<MsgEntity.User> {
  final FragEditUserName fragment;
  final String newName;

  UpdateNameCallback(FragEditUserName fragment, final String newName) {
    super();
    this.fragment = fragment;
    this.newName = newName;
  }

  @Override
  public void onSuccess(MsgEntity.User user) {
    // A null user is not saved, but the new name is still applied below.
    if (user != null) {
      UserSession.saveUser(user);
    }
    fragment.loadingDialog.dismiss();
    // The name sent with the request is shown, not one read from the returned user.
    UserNameTextView.updateName(newName);
    PixelUtils.showToast("修改成功");
    fragment.goBack();
  }

  @Override
  public void onFailure(int errorCode) {
    fragment.loadingDialog.dismiss();
    PixelUtils.showToast("修改失败");
  }
}
