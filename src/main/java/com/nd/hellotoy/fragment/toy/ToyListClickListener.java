/*
 * Click listener for the toy list: it tells the list that the toy changed, then posts a drawer
 * toggle event with false.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.hellotoy.fragment.FragToy;

/**
 * 玩具列表点击
 */
class ToyListClickListener implements View.OnClickListener {

    private final FragToyList list;

    ToyListClickListener(FragToyList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.notifyToyChanged();
        FragToy.postDrawerToggle(false);

    }
}
