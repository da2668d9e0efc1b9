/*
 * Appends a fetched media list to MessageCache.feedItems and posts CacheChangedEvent; a null or
 * empty list, or a failure, changes nothing and posts no event.
 */
package com.nd.hellotoy.bs.message;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class FeedListCallback extends ApiCallback<ArrayList<MsgEntity.MediaItem>> {
	final MessageCache owner;
	
	FeedListCallback(MessageCache owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.MediaItem> result) {
		if(null == result || result.size()==0)
			return;
		owner.feedItems.addAll(result);
		EventBus.getDefault().post(new MessageCache.CacheChangedEvent());
		
	}

	@Override
	public void onFailure(int code) {
		
	}
	
	
}
