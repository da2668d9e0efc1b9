/*
 * Runnable owned by an AddToListCallback; running it goes through that callback's fragment and
 * dismisses its loadingDialog.
 */
package com.nd.hellotoy.fragment.album;

/**
 * Dismisses the loading dialog 200 ms after a successful add.
 */
class ResetAddSucceededTask implements Runnable{

    final AddToListCallback owner;

    ResetAddSucceededTask(AddToListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.fragment.loadingDialog.dismiss();
    }
}
