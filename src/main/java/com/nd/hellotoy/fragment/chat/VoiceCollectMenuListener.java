package com.nd.hellotoy.fragment.chat;

import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenuView;

/**
 * Routes popup menu choices to the selected voice.
 */
class VoiceCollectMenuListener implements PopupMenuView.OnItemClickListener {

    final FragVoiceCollect collect;

    VoiceCollectMenuListener(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void onItemClick(final MenuItem menuItem) {
        // Id 1027 edits the remark and 1026 deletes; any other id does nothing.
        switch (menuItem.getId()) {
            case 1027:
                collect.editSelectedRemark();
                break;
            case 1026:
                collect.deleteSelectedVoice();
                break;
        }
    }

}
