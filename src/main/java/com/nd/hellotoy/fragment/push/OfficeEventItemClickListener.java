/*
 * Opens the clicked announcement's URL in FragCommonWeb, titled with the message title. Rows
 * without a URL are ignored.
 */
package com.nd.hellotoy.fragment.push;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hellotoy.fragment.toy.FragCommonWeb;
import com.nd.toy.api.model.PushLogMessage;

class OfficeEventItemClickListener implements AdapterView.OnItemClickListener {
    final FragMsgOfficeEvent event;

    OfficeEventItemClickListener(FragMsgOfficeEvent event) {
        this.event = event;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are treated as one ahead of items, so position 1 maps to the first message.
        PushLogMessage item = event.items.get(position - 1);

        if (item != null && !TextUtils.isEmpty(item.msgUrl)) {
            event.startFragment(FragCommonWeb.class, FragCommonWeb.newArguments(item.msgTitle, item.msgUrl));
        }
    }
}
