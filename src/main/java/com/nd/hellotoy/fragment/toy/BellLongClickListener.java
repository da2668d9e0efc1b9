/*
 * Long-press handler on the bell list that opens the delete menu only for bells marked custom.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

class BellLongClickListener implements AdapterView.OnItemLongClickListener {

    final FragToyAlarmBellList list;

    BellLongClickListener(FragToyAlarmBellList list){
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one, so position 1 maps to bells.get(0), while
        // position 0 gives -1 and fails the range check.
        int itemPos = position - 1;
        if(itemPos >= 0 && itemPos < list.bells.size()){
            MsgEntity.Bell bell = list.bells.get(itemPos);
            if(bell.custom == 1){
                // 可删除
                list.showItemMenu(view, bell);
                // Returning true consumes the long press; false tells the list the press was not
                // handled.
                return true;
            }
        }
        return false;
    }
}
