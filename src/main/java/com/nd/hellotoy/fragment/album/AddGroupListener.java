package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Holds FragAddGroupList; onClick has no effect.
 */
class AddGroupListener implements View.OnClickListener{
    final FragAddGroupList group;

    AddGroupListener(FragAddGroupList group) {
        this.group = group;
    }

    @Override
    public void onClick(View view) {
    }
}
