/*
 * Reacts to a download tap in FragRecMediaList by showing the download string resource as a toast.
 * No download is started in this handler.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.famlink.R;

/**
 * 下载
 */
class DownloadClickListener implements View.OnClickListener {
    final FragRecMediaList recList;


    DownloadClickListener(FragRecMediaList recList) {
        this.recList = recList;
    }

    @Override
    public void onClick(View v) {
        PixelUtils.showToast(R.string.download);
    }


}
