/*
 * Per-row click handler in the join-request list. It reaches the fragment through the adapter and
 * asks it to open the add dialog for the stored row position.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class MassageItemClickListener implements View.OnClickListener {
    final FragMassageList.MessageAdapter adapter;
    final int position;

    MassageItemClickListener(FragMassageList.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.massageList.showAddDialog(position);
    }
}
