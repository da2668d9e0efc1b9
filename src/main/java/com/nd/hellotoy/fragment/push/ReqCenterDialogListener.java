/*
 * Handles the long-press menu for one request. Picking the entry with id 0, the refuse entry that
 * showRequestMenu adds, calls handleRequest with agree false.
 */
package com.nd.hellotoy.fragment.push;

import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.MenuItem;
import com.nd.toy.api.model.PushLogMessage;

class ReqCenterDialogListener implements PopupMenuView.OnItemClickListener {
    final FragReqCenter center;
    final PushLogMessage request;

    ReqCenterDialogListener(FragReqCenter center, PushLogMessage request) {
        this.center = center;
        this.request = request;
    }

    @Override
    public void onItemClick(MenuItem item) {
        // Any other id is ignored. showRequestMenu adds no other entries.
        if (item.getId() == 0) {
            center.handleRequest(request, false);
        }
    }
}
