/*
 * Acts on the channel picked in the share popup by sharing to a WeChat chat session or to the
 * WeChat timeline, each only after checking that WeChat is present.
 */
package com.nd.hellotoy.fragment;

import com.nd.famlink.wxapi.WxApiHelper;
import com.nd.hellotoy.view.content.PopShareToFriend;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

class MoreFragSharePopListener implements PopShareToFriend.OnShareListener{
	final FragMore owner;
	
	MoreFragSharePopListener(FragMore owner){
		this.owner = owner;
	}
	
	@Override
	public void onDismiss() {
		
	}

	@Override
	public void onShare(PopShareToFriend.ShareChannel channel) {
		// Channels other than the two WeChat ones fall through with no action, and dismissing the
		// popup also does nothing.
		if (channel == PopShareToFriend.ShareChannel.WEIXIN) {
			// The share is attempted only when checkWeChatMissing returns false.
			if (!WxApiHelper.checkWeChatMissing(this.owner.context)) {
				this.owner.shareToWeChat(SendMessageToWX.Req.WXSceneSession);
			}
		} else if (channel == PopShareToFriend.ShareChannel.WEIXIN_CIRCLE) {
			if (!WxApiHelper.checkWeChatMissing(this.owner.context)) {
				this.owner.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
			}
		}
	}

}
