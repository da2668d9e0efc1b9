/*
 * Empties the search field of the FragSearchMedia it is bound to when the clear control is tapped.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * 清空搜索框
 */
class ClearSearchClickListener implements View.OnClickListener {
    final FragSearchMedia searchMedia;

    ClearSearchClickListener(FragSearchMedia searchMedia) {
        this.searchMedia = searchMedia;
    }

    @Override
    public void onClick(View v) {
        searchMedia.searchEdit.setText("");
    }
}
