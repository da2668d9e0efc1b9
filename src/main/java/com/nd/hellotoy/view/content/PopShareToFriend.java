/*
 * A full-width bottom dialog whose two rows each get a ShareClickListener bound to a channel.
 * Another ShareClickListener with no channel serves as the dismiss listener, so the caller's
 * onDismiss runs on every close, including after a share or a cancel.
 */
package com.nd.hellotoy.view.content;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.famlink.R;

/**
 * The bottom sheet that shares to a WeChat friend or to Moments (view_share_to_friend).
 */
public class PopShareToFriend extends Dialog {
	/**
	 * Must be non-null, because ShareClickListener calls it without a check.
	 */
	final OnShareListener listener;

	public PopShareToFriend(Context context, OnShareListener listener) {
		super(context, R.style.Theme_CustomDialog);
		this.listener = listener;
		setContentView(R.layout.view_share_to_friend);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.tvFriend).setOnClickListener(new ShareClickListener(this, ShareChannel.WEIXIN));
		findViewById(R.id.tvCircle).setOnClickListener(new ShareClickListener(this, ShareChannel.WEIXIN_CIRCLE));
		findViewById(R.id.btnCancel).setOnClickListener(new DialogCloseListener(this));
		setOnDismissListener(new ShareClickListener(this, null));
	}

	public enum ShareChannel {
		WEIXIN, WEIXIN_CIRCLE
	}

	public interface OnShareListener {
		void onShare(ShareChannel channel);

		void onDismiss();
	}
}
