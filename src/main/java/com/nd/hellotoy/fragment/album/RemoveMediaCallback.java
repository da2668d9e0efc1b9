/*
 * Handles the reply to removing one uploaded media item. Both outcomes close the loading dialog
 * and show a toast. On success the item is also dropped from the fragment's mediaIds and from
 * MessageCache under the fragment's album type, and the list refreshes.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class RemoveMediaCallback
	extends  ApiCallback<String>
{
	final FragUserUploadMediaList fragment;
	final MsgEntity.MediaItem item;
	
	RemoveMediaCallback(FragUserUploadMediaList fragment_,MsgEntity.MediaItem item_)
	{
		fragment = fragment_;
		item = item_;
	}
	
	@Override
	public void onSuccess(String result)
	{
		fragment.loadingDialog.dismiss();
		PixelUtils.showToast("移除成功");
		// mediaIds holds ids as strings, so an item with id 42 is removed as "42".
		fragment.mediaIds.remove("" + item.id);
		MessageCache.getInstance().remove(fragment.albumType, item.id);
		// The list refreshes only after mediaIds and the cache both drop the item.
		fragment.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFailure(int errorCode)
	{
		fragment.loadingDialog.dismiss();
		PixelUtils.showToast("移除失败");
	}
	
}
