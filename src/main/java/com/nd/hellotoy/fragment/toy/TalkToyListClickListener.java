/*
 * Click listener on the talk screen that asks FragToy, through its static postDrawerToggle, to
 * open the toy list, whatever view was clicked.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.hellotoy.fragment.FragToy;

class TalkToyListClickListener implements View.OnClickListener {

    private final FragToyModeTalk talk;

    TalkToyListClickListener(FragToyModeTalk talk) {
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        // Same as the media screen: true brings up the toy list.
        FragToy.postDrawerToggle(true);
    }
}
