/*
 * Handles the media list of one album for type 0 or 1. Each item is mapped to its album in
 * itemOwners and stored in that type's item map, and an album with status 2 also marks the item.
 * Listeners and the play-media screen are refreshed once per non-empty list.
 */
package com.nd.hellotoy.bs.message;

import com.nd.hellotoy.fragment.toy.FragToyModePlayMedia;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class ItemMapCallback extends ApiCallback<ArrayList<MsgEntity.MediaItem>> {
	final MessageCache owner;
	
	final MsgEntity.AlbumItem entity;
	
	final int type;
	
	ItemMapCallback(MessageCache owner,MsgEntity.AlbumItem entity,int type) {
		super();
		this.owner = owner;
		this.entity = entity;
		this.type = type;
		
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.MediaItem> result) {
		if (result != null ) {
			if(result.size() == 0)
				return;			
			
			for(int i=0; i<result.size();i++){	
				
				owner.itemOwners.put(result.get(i).id,entity);				
				
				if (1 == type) {
					
					owner.oneItems.put(result.get(i).id, result.get(i));
					if(entity.status == 2){
						owner.oneMarked.put(result.get(i).id, result.get(i));
						// Ids are kept as decimal strings, e.g. id 15 becomes "15", the form
						// removeOne and addOne compare against.
						owner.oneIds.add("" + result.get(i).id);
					}
					
				} else if (0 == type) {
					
					owner.zeroItems.put(result.get(i).id, result.get(i));
					
					if(entity.status == 2){
						owner.zeroMarked.put(result.get(i).id, result.get(i));
						owner.zeroIds.add("" + result.get(i).id);
					}
				}
			
			}

			owner.notifyListener(type);
			
			FragToyModePlayMedia.postRefresh();
			
		}
	}

	@Override
	public void onFailure(int code) {
	}
}
