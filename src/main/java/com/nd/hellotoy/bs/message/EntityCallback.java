/*
 * Receives the album requested by MessageCache.fetchEntity, adds it to fetchedEntities where
 * findEntity searches, and posts CacheChangedEvent so views can look it up again.
 */
package com.nd.hellotoy.bs.message;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import de.greenrobot.event.EventBus;

class EntityCallback extends ApiCallback<MsgEntity.AlbumItem>{
	
	final MessageCache owner;
	
	EntityCallback(MessageCache owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(MsgEntity.AlbumItem result) {
		// Cleared on success and on failure, so a later findEntity call for the same id may
		// request it again.
		owner.pendingEntityId = 0;
		if(null != result)
		{
			owner.fetchedEntities.add(result);
		}
		
		EventBus.getDefault().post(new MessageCache.CacheChangedEvent());
	}

	@Override
	public void onFailure(int code) {
		owner.pendingEntityId = 0;
	}
	
	
}
