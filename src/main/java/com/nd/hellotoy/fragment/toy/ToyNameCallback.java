/*
 * Result of renaming a toy from FragToyAddName. Success shows a toast, posts a refresh for the toy
 * page and calls goBack. Failure only shows a toast and leaves the rename page open.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class ToyNameCallback extends ApiCallback<MsgEntity.Toy> {

    final FragToyAddName name;

    ToyNameCallback(FragToyAddName name){
        super();
        this.name = name;
    }

    @Override
    public void onSuccess(MsgEntity.Toy toy) {
        PixelUtils.showToast("玩具名称修改成功");
        // The toy page is refreshed before this page closes so the new name shows there.
        FragToy.postRefresh(new FragToy.RefreshEvent());
        name.goBack();
    }

    @Override
    public void onFailure(int code) {
        PixelUtils.showToast("设置玩具名称失败");
    }
}
