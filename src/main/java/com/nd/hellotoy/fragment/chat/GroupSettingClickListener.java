/*
 * A click on the group-setting control first pauses chat playback, then opens the group settings
 * fragment from the chat fragment.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

import com.nd.hellotoy.fragment.album.FragGroupSetting;

class GroupSettingClickListener implements View.OnClickListener {

    final FragChatMain main;

    GroupSettingClickListener(final FragChatMain fragment) {
        main = fragment;
    }

    @Override
    public void onClick(final View ignore) {
        main.pausePlayback();
        main.startFragment(FragGroupSetting.class);
    }

}
