/*
 * Launches the code scanning activity from the local media screen. It asks for a result under
 * REQUEST_CODE_SCAN, so the reply returns to the fragment with that request code.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Intent;
import android.view.View;

import com.zbar.lib.CaptureCodeActivity;

class ScanCodeClickListener implements View.OnClickListener{

    final FragUserScanLocalMedia fragment;

    ScanCodeClickListener(FragUserScanLocalMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, CaptureCodeActivity.class);
        fragment.startActivityForResult(intent, FragUserScanLocalMedia.REQUEST_CODE_SCAN);
    }
}
