/*
 * Tracks which item is playing: it writes the item's id into the album list's playingId when
 * playback starts and 0 when it finishes, then redraws the list so rows reflect the change.
 */
package com.nd.hellotoy.fragment.radio;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.toy.api.MsgEntity;

class PlayStateListener implements AudioPlayer.PlaybackListener
{
	final MsgEntity.MediaItem		item;
	final AlbumPlayClickListener	parent;

	PlayStateListener(AlbumPlayClickListener parent, MsgEntity.MediaItem item)
	{
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onStarted()
	{
		parent.owner.playingId = item.id;
		parent.owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinished()
	{
		parent.owner.playingId = 0;
		parent.owner.adapter.notifyDataSetChanged();
	}

}
