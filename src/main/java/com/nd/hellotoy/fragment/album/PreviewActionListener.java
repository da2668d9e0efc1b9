/*
 * Item action handler for FragRecMediaList rows. It shows a fixed toast for any action and ignores
 * the item, the view and the action id.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.base.ActionAdapter;

class PreviewActionListener implements ActionAdapter.OnItemActionListener {
    final FragRecMediaList recList;

    PreviewActionListener(FragRecMediaList recList) {
        this.recList = recList;
    }

    @Override
    public void onItemAction(View itemView, View actionView, Integer actionId, Object data) {
        PixelUtils.showToast("试播");
    }
}
