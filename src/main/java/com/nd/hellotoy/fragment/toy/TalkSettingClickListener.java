/*
 * Click listener that opens the toy setting fragment from the talk page through startFragment,
 * whichever view was clicked.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

/**
 * 模式设置点击
 */
class TalkSettingClickListener implements View.OnClickListener {

    private final FragToyModeTalk talk;

    TalkSettingClickListener(FragToyModeTalk talk) {
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        talk.startFragment(FragToySetting.class);
    }
}
