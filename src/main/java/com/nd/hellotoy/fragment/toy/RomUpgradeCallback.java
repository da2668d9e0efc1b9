/*
 * Result callback for sending the ROM upgrade command. Each outcome dismisses the version page's
 * loading dialog and shows a success or failure toast; the result string is not read.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

/**
 * 玩具升级回调
 */
class RomUpgradeCallback extends ApiCallback<String> {

    private final FragToyRomVersion version;

    RomUpgradeCallback(FragToyRomVersion version) {
        this.version = version;
    }

    @Override
    public void onSuccess(String result) {
        version.loadingDialog.dismiss();
        PixelUtils.showToast("升级命令发送成功");
    }

    @Override
    public void onFailure(int code) {
        version.loadingDialog.dismiss();
        PixelUtils.showToast("升级命令发送失败");
    }
}
