/*
 * Handles the alarm item menu. Only the item with id 0 starts a deletion: it shows loading and
 * calls deleteAlarm with the alarm's id.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.MenuItem;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

class DeleteAlarmConfirm implements PopupMenuView.OnItemClickListener {
    final FragToyAlarmList list;
    final MsgEntity.Alarm alarm;

    DeleteAlarmConfirm(FragToyAlarmList list, MsgEntity.Alarm alarm) {
        this.list = list;
        this.alarm = alarm;
    }

    @Override
    public void onItemClick(MenuItem pItem) {
        // Any other menu item does nothing here.
        if (pItem.getId() == 0) {
            this.list.showLoading("正在删除闹钟..");
            ToyApi.alarms.deleteAlarm(this.alarm.id, new DeleteAlarmCallback(this));
        }
    }
}
