/*
 * Per-row long-press handler that asks the message list fragment, through the adapter, to open the
 * reject dialog for its row.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class MassageItemLongClickListener implements View.OnLongClickListener {
    final FragMassageList.MessageAdapter adapter;
    final int position;

    MassageItemLongClickListener(FragMassageList.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.massageList.showRejectDialog(position);
        // Returning false marks the long press as not consumed, so releasing the touch can also
        // fire the row's click listener.
        return false;
    }
}
