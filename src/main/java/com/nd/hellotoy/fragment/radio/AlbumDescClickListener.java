/*
 * Opens the description screen for the owning album list with the album's description text; a tap
 * before the album is set does nothing.
 */
package com.nd.hellotoy.fragment.radio;

import android.view.View;

class AlbumDescClickListener implements View.OnClickListener
{
	final FragRadioAlbumList	owner;

	AlbumDescClickListener(FragRadioAlbumList frag)
	{
		this.owner = frag;
	}

	@Override
	public void onClick(View v)
	{
		if(owner.album != null) owner.startFragment(FragAlbumDesc.class, FragAlbumDesc.createArguments(owner.album.description));
	}

}
