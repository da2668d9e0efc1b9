/*
 * Popup menu handler for the chat title: only the collect item reacts, by calling the chat's
 * onSelectClick, and every other item id falls through to the default branch.
 */
package com.nd.hellotoy.fragment.chat;

import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenuView;

class TitleActionListener implements PopupMenuView.OnItemClickListener {
    final FragChatMain chat;

    TitleActionListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onItemClick(MenuItem action) {
        switch (action.getId()) {
            case VoiceMessageManager.MENU_ITEM_COLLECT:
                chat.onSelectClick();
                break;
            default:
                break;
        }
    }
}
