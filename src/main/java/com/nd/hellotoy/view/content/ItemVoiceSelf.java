/*
 * An outgoing voice row: ItemVoice binding with the item_chat_self layout.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;

import com.nd.famlink.R;

/**
 * A voice message the user sent: bubble on the right, with the user's own avatar.
 */
public class ItemVoiceSelf extends ItemVoice {
	public ItemVoiceSelf(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_chat_self;
	}
}
