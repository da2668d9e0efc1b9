/*
 * Opens the detail screen for a tapped album list row, sending the item as JSON and
 * RadioManager.REQUEST_CODE_DETAIL as the request code.
 */
package com.nd.hellotoy.fragment.radio;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
	final FragRadioAlbumList	owner;

	AlbumItemClickListener(FragRadioAlbumList frag)
	{
		this.owner = frag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Row positions run one ahead of the items list, so row position 1 reads items.get(0).
		MsgEntity.MediaItem item = owner.items.get(position - 1);
		if(item == null) return;
		owner.startFragmentForResult(FragRadioAlbumItemDetial.class, FragRadioAlbumItemDetial.createArguments(item.toJson()), RadioManager.REQUEST_CODE_DETAIL, 0);
	}

}
