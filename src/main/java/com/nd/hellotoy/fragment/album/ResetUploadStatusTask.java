/*
 * Closes the scan fragment's loading dialog, reached through the owning UploadLocalMediaCallback.
 */
package com.nd.hellotoy.fragment.album;

class ResetUploadStatusTask implements Runnable {

    final UploadLocalMediaCallback owner;

    ResetUploadStatusTask(UploadLocalMediaCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.owner.fragment.loadingDialog.dismiss();
    }
}
