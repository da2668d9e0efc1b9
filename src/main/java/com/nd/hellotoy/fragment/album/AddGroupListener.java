/*
 * Keeps the FragAddGroupList it is given, but its onClick does nothing when the view is clicked.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class AddGroupListener implements View.OnClickListener{
    final FragAddGroupList fragment;

    AddGroupListener(FragAddGroupList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
