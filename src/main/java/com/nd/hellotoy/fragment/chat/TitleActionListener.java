package com.nd.hellotoy.fragment.chat;

import com.cy.widgetlibrary.view.ActionItem;
import com.cy.widgetlibrary.view.action.OnActionListener;

class TitleActionListener implements OnActionListener {
    final FragChatMain chat;

    TitleActionListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onAction(ActionItem action) {
        // Only action id 1025 is handled, and it enters selection. Every other id is ignored.
        switch (action.getId()) {
            case 1025:
                chat.onSelectClick();
                break;
            default:
                break;
        }
    }
}
