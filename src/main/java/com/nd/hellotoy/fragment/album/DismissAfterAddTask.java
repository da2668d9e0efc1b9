/*
 * Runnable held by ConfirmAddCallback; it reaches the loading dialog through the callback's owner
 * and then that owner's fragment.
 */
package com.nd.hellotoy.fragment.album;

/**
 * Dismisses the loading dialog 200 ms after the media was added to the album.
 */
class DismissAfterAddTask implements Runnable {

    final ConfirmAddCallback owner;

    DismissAfterAddTask(ConfirmAddCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.owner.fragment.loadingDialog.dismiss();
    }
}
