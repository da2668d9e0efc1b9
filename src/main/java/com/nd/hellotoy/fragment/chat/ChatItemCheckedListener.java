/*
 * Checkbox listener for chat rows: the row's MailItem is read from the checkbox tag, and checking
 * or unchecking adds it to or removes it from VoiceMessageManager's shared selection.
 */
package com.nd.hellotoy.fragment.chat;

import android.widget.CompoundButton;

import com.nd.hellotoy.db.table.MailItem;

class ChatItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FragChatMain chat;

    ChatItemCheckedListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        MailItem item = (MailItem) checkBox.getTag();
        // A checkbox with no MailItem tag changes nothing.
        if (item == null) return;

        if (isChecked)
            VoiceMessageManager.getInstance().addSelected(item);
        else
            VoiceMessageManager.getInstance().removeSelected(item);
    }
}
