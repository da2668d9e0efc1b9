/*
 * The two labels for FragLocalAlbum's title tab view; onCheckedChanged treats index 0 as songs and
 * index 1 as stories.
 */
package com.nd.hellotoy.fragment.album;

import java.util.ArrayList;

/**
 * 儿歌/故事
 *
 */
class MusicStoryTitles extends ArrayList<String> {

    final FragLocalAlbum fragment;

    MusicStoryTitles(FragLocalAlbum fragment) {
        this.fragment = fragment;
        add("儿歌");
        add("故事");
    }
}
