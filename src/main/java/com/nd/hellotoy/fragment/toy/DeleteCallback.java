/*
 * Finishes a bell deletion started by BellDeleteConfirmListener. Success removes the bell and
 * refreshes; failure shows a toast.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

class DeleteCallback extends ApiCallback<String> {
    final BellDeleteConfirmListener outer;

    DeleteCallback(BellDeleteConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        this.outer.list.hideLoading();
        PixelUtils.showToast("删除成功");

        // The bell is removed locally only on success, so a failed delete keeps it in the list.
        this.outer.list.bells.remove(this.outer.bell);
        this.outer.list.adapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(int pErrcode) {
        this.outer.list.hideLoading();
        PixelUtils.showToast("删除失败");

    }
}
