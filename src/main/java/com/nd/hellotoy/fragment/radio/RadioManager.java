/*
 * Single entry point for radio requests. Each load or add call sends a ToyApi.radio request with a
 * fresh callback, which reports through one of three listener slots. A slot is read only when the
 * response arrives, so a later setter call replaces an earlier listener and null drops the result.
 */
package com.nd.hellotoy.fragment.radio;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.protocol.radio.MediaList;
import com.nd.toy.api.protocol.radio.CommentList;

public class RadioManager
{
	/**
	 * Request code that AlbumItemClickListener passes when it opens the item detail screen.
	 */
	public static int	REQUEST_CODE_DETAIL	= 1111;
	public static String KEY_FM_ID 	= "fm_id";
	public static String KEY_MEDIA_ID = "media_id";
	public static String KEY_COMMENT_COUNT= "comment_count";
	public static String KEY_ADD_LIKE_COUNT= "add_like_count";
	public static String KEY_IS_LIKE= "is_like";
	
	private static RadioManager	instance	= null;

	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each creating one.
	 */
	public static RadioManager getInstance()
	{
		if(instance == null)
		{
			synchronized(RadioManager.class)
			{
				if(instance == null)
				{
					instance = new RadioManager();
				}
			}
		}
		return instance;
	}

	public static final class ResultCode
	{
		static final int	SUCCESS	= 0;
		static final int	FAILURE	= 1;
	}

	public interface ListCallback
	{
		void onListResult(int code, MediaList.Result result);
	}

	ListCallback	listListener;
	
	public interface DetailCallback
	{
		void onDetailResult(int code, CommentList.Result result);
	}

	DetailCallback	detailListener;
	
	public interface StatusCallback
	{
		void onStatusResult(int code);
	}
	StatusCallback stateListener;
	public void setListListener(ListCallback listListener)
	{
		this.listListener = listListener;
	}

	public void setDetailListener(DetailCallback detailListener)
	{
		this.detailListener = detailListener;
	}
	
	public void setStatusListener(StatusCallback stateListener)
	{
		this.stateListener = stateListener;
	}
	
	public void loadMediaList(long id, int page, int pageSize)
	{
		ToyApi.radio.getMediaList(id, page, pageSize, new ListRequestCallback(this));
	}
	
	public void loadComments(long id, int page, int pageSize){
		ToyApi.radio.getComments(id, page, pageSize, new DetailRequestCallback(this));
	}

	public void addComment(long id, String content)
	{
		ToyApi.radio.addComment(id, content, new StringRequestCallback(this));
	}

	
}
