/*
 * Popup menu handler for one custom bell: choosing the item with id 0 shows a loading message and
 * asks the server to delete that bell by its id, with DeleteCallback taking the result.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.MenuItem;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

class BellDeleteConfirmListener implements PopupMenuView.OnItemClickListener {

    final MsgEntity.Bell bell;
    final FragToyAlarmBellList list;

    BellDeleteConfirmListener(FragToyAlarmBellList list, MsgEntity.Bell bell){
        this.list = list;
        this.bell = bell;
    }

    @Override
    public void onItemClick(MenuItem actionSheet) {
        // Any other menu item id leaves the bell and the screen untouched.
        if(actionSheet.getId() == 0){
            list.showLoading("正在删除自定义铃声..");
            ToyApi.alarms.deleteBell(bell.id, new DeleteCallback(this));
        }
    }
}
