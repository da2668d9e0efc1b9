/*
 * A fixed three-entry title list for FragLocalAlbum's pager, in page order: local, collected,
 * uploaded.
 */
package com.nd.hellotoy.fragment.album;

import java.util.ArrayList;

/**
 * 本地专辑（本地，收藏，上传）
 *
 */
class LocalAlbumTitles extends ArrayList<String> {

    final FragLocalAlbum fragment;

    LocalAlbumTitles(FragLocalAlbum fragment) {
        this.fragment = fragment;
        add("本地");
        add("收藏");
        add("上传");
    }
}
