/*
 * Runnable that goes through its AlbumMediaLoadCallback owner to the album list view and ends its
 * refresh state.
 */
package com.nd.hellotoy.fragment.album;

class MediaRefreshTask
	implements Runnable
{
	final AlbumMediaLoadCallback owner;
	
	MediaRefreshTask(AlbumMediaLoadCallback owner_)
	{
		owner = owner_;
	}
	
	@Override
	public void run()
	{
		owner.owner.albumList.listView.onRefreshComplete();
	}
	
}
