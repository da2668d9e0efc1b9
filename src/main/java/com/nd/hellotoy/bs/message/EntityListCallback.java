package com.nd.hellotoy.bs.message;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * uid is the one given to requestList and is passed on to loadEntity.
 */
class EntityListCallback extends ApiCallback<ArrayList<MsgEntity.AlbumItem>>{
	
	final MessageCache owner;
	final int type;
	final long uid;
	

	EntityListCallback(MessageCache owner, int type , long uid) {
		super();
		this.owner = owner;
		this.type = type;
		this.uid = uid;
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.AlbumItem> result) {
		if (result != null) {

			// The type's state is cleared and listeners are notified before per-album loads start.
			// Albums with status 2 become the current id, and their media become marked. A listed
			// album replaces its earlier copy.
			owner.entities.removeAll(result);
			owner.entities.addAll(result);
			if(1 == type){
				owner.oneItems.clear();
				owner.oneMarked.clear();
				owner.oneIds.clear();
			}else if(0 == type){
				owner.zeroItems.clear();
				owner.zeroMarked.clear();
				owner.zeroIds.clear();
			}
			owner.notifyListener(type);
			owner.setCurrentId(0, type);
			for(int i=0;i<result.size();i++){
				MsgEntity.AlbumItem entity = result.get(i);
				if (entity.status ==2){
					owner.setCurrentId(entity.id, type);
				}
				owner.loadEntity(uid, entity, type);
				
			}

		}
		
		

	}

	@Override
	public void onFailure(int code) {
		
	}
	
	
}
