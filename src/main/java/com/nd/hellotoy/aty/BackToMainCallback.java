/*
 * Dialog callback that, on confirm, asks ActivityStackManager to finish every activity except
 * AtyMain. Cancelling is left to ConfirmDialogCallback's own handling. The listener handed in is
 * kept in a package-visible final field.
 */
package com.nd.hellotoy.aty;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.view.content.ConfirmDialog;

/**
 * Confirming the join-request dialog closes every activity except AtyMain. The listener field is
 * not read.
 */
class BackToMainCallback extends ConfirmDialog.ConfirmDialogCallback {
    final BusEventListener.MainThreadListener<PushInfoEventType.PushInfoEvent> listener;
    BackToMainCallback(BusEventListener.MainThreadListener<PushInfoEventType.PushInfoEvent> listener){
        this.listener = listener;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        ActivityStackManager.getInstance().finishAllExcept(AtyMain.class);
    }
}
