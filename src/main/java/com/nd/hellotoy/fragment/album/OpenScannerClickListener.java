/*
 * Opens the code scanner screen from the upload fragment and waits for its result.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Intent;
import android.view.View;

import com.zbar.lib.CaptureCodeActivity;

class OpenScannerClickListener implements View.OnClickListener {
    final FragMediaUpload mediaUpload;


    OpenScannerClickListener(FragMediaUpload mediaUpload) {
        this.mediaUpload = mediaUpload;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mediaUpload.context, CaptureCodeActivity.class);
        // The scanner is launched through the fragment with REQUEST_CODE_SCAN, so its result comes
        // back to FragMediaUpload under that code.
        mediaUpload.startActivityForResult(intent, FragMediaUpload.REQUEST_CODE_SCAN);
    }
}
