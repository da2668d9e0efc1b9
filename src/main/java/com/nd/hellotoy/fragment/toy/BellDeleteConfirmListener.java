package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.view.ActionSheet;
import com.cy.widgetlibrary.view.ActionSheetItem;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

class BellDeleteConfirmListener implements ActionSheet.OnItemClickListener {

    final MsgEntity.AlarmBell bell;
    final FragToyAlarmBellList list;

    BellDeleteConfirmListener(FragToyAlarmBellList list, MsgEntity.AlarmBell bell){
        this.list = list;
        this.bell = bell;
    }

    @Override
    public void onItemClick(ActionSheetItem actionSheet) {
        // Only the first sheet item deletes; other items do nothing here.
        if(actionSheet.getIndex() == 0){
            // Loading is shown before the delete request goes out.
            list.showLoading("正在删除自定义铃声..");
            ToyApi.bellApi.deleteBell(bell.id, new DeleteCallback(this));
        }
    }
}
