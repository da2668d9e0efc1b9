package com.nd.hellotoy.fragment.album;

/**
 * Dismisses the upload dialog 500 ms after a successful upload.
 */
class ResetUploadStatusTask implements Runnable {

    final UploadCallback2 owner;

    ResetUploadStatusTask(UploadCallback2 callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.owner.fragment.loadingDialog.dismiss();
    }
}
