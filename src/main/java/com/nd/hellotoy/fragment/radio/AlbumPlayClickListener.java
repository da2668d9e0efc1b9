/*
 * Handles a row's play button. It pauses when audio is playing, resumes when the tapped item is
 * the one marked as playing, and otherwise starts the tapped item's URL.
 */
package com.nd.hellotoy.fragment.radio;

import android.text.TextUtils;
import android.view.View;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.toy.api.MsgEntity;

class AlbumPlayClickListener implements View.OnClickListener
{
	final FragRadioAlbumList	owner;

	AlbumPlayClickListener(FragRadioAlbumList frag)
	{
		this.owner = frag;
	}

	@Override
	public void onClick(View v)
	{
		// The view's tag carries the row index as an Integer, used directly as the items index
		// with no offset.
		int pos = (Integer) v.getTag();
		MsgEntity.MediaItem item = owner.items.get(pos);
		if(item == null) return;

		if(AudioPlayer.isPlaying())
		{
			AudioPlayer.pause();
		}
		else if(item.id == owner.playingId)
		{
			AudioPlayer.resume();
		}
		else
		{
			if(TextUtils.isEmpty(item.url)) return;
			AudioPlayer.playUrl(item.url, new PlayStateListener(this, item));
		}
	}

}
