/*
 * Click listener on the mode screen that asks FragToy, through its static postDrawerToggle, to
 * open the toy list, whatever view was clicked.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.hellotoy.fragment.FragToy;

class ModeToyListClickListener implements View.OnClickListener {

    private final FragToyMode mode;

    ModeToyListClickListener(FragToyMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Passing true shows the toy list; the list's own click passes false.
        FragToy.postDrawerToggle(true);
    }

}
