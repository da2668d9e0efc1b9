/*
 * Routes a popup menu choice by its id. The edit-remark item and the delete item each call the
 * matching fragment method, and any other id is ignored.
 */
package com.nd.hellotoy.fragment.chat;

import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenuView;

class VoiceCollectMenuListener implements PopupMenuView.OnItemClickListener {

    final FragVoiceCollect collect;

    VoiceCollectMenuListener(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void onItemClick(final MenuItem menuItem) {
        switch (menuItem.getId()) {
            case VoiceMessageManager.MENU_ITEM_EDIT_REMARK:
                collect.editSelectedRemark();
                break;
            case VoiceMessageManager.MENU_ITEM_DELETE:
                collect.deleteSelectedVoice();
                break;
        }
    }

}
