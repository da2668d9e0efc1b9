/*
 * Receives the single media item requested by MessageCache.fetchFeedItem, stores it in feedItems
 * where findFeedItem searches, and posts CacheChangedEvent.
 */
package com.nd.hellotoy.bs.message;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import de.greenrobot.event.EventBus;

class FeedItemCallback extends ApiCallback<MsgEntity.MediaItem>{
	
	final MessageCache owner;
	
	FeedItemCallback(MessageCache owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(MsgEntity.MediaItem result) {
		// Reset on both outcomes so findFeedItem can issue a new request for this id.
		owner.pendingFeedId = 0;
		if(null != result)
		{
			owner.feedItems.add(result);
		}
		EventBus.getDefault().post(new MessageCache.CacheChangedEvent());
		
	}

	@Override
	public void onFailure(int code) {		
		owner.pendingFeedId = 0;
	}
}
