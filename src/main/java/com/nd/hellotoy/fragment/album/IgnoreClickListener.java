/*
 * Holds a FragMediaUpload for an ignore button. A click runs no code and leaves upload state as it
 * was.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * 忽略
 */
class IgnoreClickListener implements View.OnClickListener {
    final FragMediaUpload upload;

    IgnoreClickListener(FragMediaUpload mediaUpload) {
        this.upload = mediaUpload;
    }

    @Override
    public void onClick(View v) {
    }
}
