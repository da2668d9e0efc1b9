/*
 * An incoming voice row; all binding comes from ItemVoice, and only the item_chat_other layout
 * differs.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;

import com.nd.famlink.R;

/**
 * A voice message from another member or the toy: bubble on the left, with an unread mark; the
 * list loads the sender's avatar into imgHead.
 */
public class ItemVoiceOther extends ItemVoice {
	public ItemVoiceOther(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_chat_other;
	}
}
