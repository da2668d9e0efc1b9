/*
 * Loads older chat history when scrolling settles with the first row visible.
 */
package com.nd.hellotoy.fragment.chat;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final FragChatMain chat;

    LoadMoreScrollListener(final FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // This checks only when the scroll state turns idle. The number of mails already held is
        // passed on, so with 20 items loaded, loadHistory receives 20.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && chat.chatList.getFirstVisiblePosition() == 0) {
            chat.loadHistory(chat.mailItems.size(), false);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {

    }

}
