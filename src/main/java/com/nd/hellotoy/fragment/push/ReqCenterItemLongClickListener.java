/*
 * Opens the refuse menu for the long-pressed request in FragReqCenter.
 */
package com.nd.hellotoy.fragment.push;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.model.PushLogMessage;

class ReqCenterItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FragReqCenter center;

    ReqCenterItemLongClickListener(FragReqCenter center) {
        this.center = center;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Positions are treated as one ahead of items, e.g. position 1 selects the first item.
        // Position 0 becomes -1 and is skipped.
        pos -= 1;
        if (pos >= 0 && pos < center.items.size()) {
            PushLogMessage item = center.items.get(pos);
            center.showRequestMenu(view, item);
        }
        // Returns true even when out of range, so the long press is always consumed.
        return true;
    }
}
