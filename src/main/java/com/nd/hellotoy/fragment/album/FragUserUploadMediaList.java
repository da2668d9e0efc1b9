/*
 * Shows the media of one album fetched from the server, plays a single item or the whole album on
 * the user's toy, and adds or removes items in the favourite lists kept by MessageCache. initData
 * reads the album id, type and name from the createArguments bundle. For an album id other than
 * -1, it builds a LocalMediaAdapter over mediaList and mediaIds and wires row taps, the like icon
 * and the title bar icon to separate listener classes. onResume refreshes toyId and reloads the
 * list through UploadListLoadCallback every time the fragment comes back to the front. playMedia,
 * collectMedia and uncollectMedia are package-private, so those same-package listener classes can
 * reach them.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.util.ToastUtils;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.adapter.LocalMediaAdapter;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.ViewBackgrounds;
import com.nd.toy.api.MsgEntity.MediaItem;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;

public class FragUserUploadMediaList extends FragTitleListBase implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String KEY_ALBUM_ID = "album_Id";
	private static final String KEY_ALBUM_NAME = "album_name";
	private static final String KEY_ALBUM_TYPE = "album_type";
	private LinearLayout bottomLayout;
	RelativeLayout emptyLayout;
	private ImageView emptyImage;
	private TextView emptyText;
	LoadingDialog loadingDialog;
	LocalMediaAdapter adapter;

	ArrayList<MediaItem> mediaList = new ArrayList<MediaItem>();
	/**
	 * Filled once in initData from MessageCache and handed to the adapter together with mediaList.
	 */
	ArrayList<String> mediaIds = new ArrayList<String>();

	String albumName = "";
	long albumId = -1;
	/**
	 * Selects the MessageCache id set: 1 uses getOneIds, and any other value, -1 included, uses
	 * getZeroIds.
	 */
	int albumType = -1;
	/**
	 * The toy id, read again on each resume as loadMediaList reads it.
	 */
	private long toyId = UserSession.getToyId();

	@Override
	protected int getLayoutId() {

		return R.layout.frag_user_upload_media_list;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.initView(rootView, inflater, container, savedInstanceState);
		bottomLayout = findView(R.id.llBottom);
		emptyLayout = findView(R.id.view_empty);
		emptyImage = findView(R.id.view_empty_img);
		emptyText = findView(R.id.view_empty_txt);
		listView.setOnItemClickListener(this);
		bottomLayout.setBackgroundDrawable(ViewBackgrounds.getBottomBackground());
		bottomLayout.setOnClickListener(this);
		loadingDialog = new LoadingDialog(activity);
		titleBar.setTxtRightIcon(R.drawable.upload_icon);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// With no arguments, albumId stays -1, yet onResume still calls loadMediaList with it.
		if (getArguments() != null) {
			try {
				albumId = getArguments().getLong(KEY_ALBUM_ID);
				albumType = getArguments().getInt(KEY_ALBUM_TYPE);
				albumName = getArguments().getString(KEY_ALBUM_NAME);

				titleBar.setTitle(albumName);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (albumId != -1) {
				mediaIds.addAll(albumType == 1 ? MessageCache.getInstance().getOneIds() : MessageCache.getInstance().getZeroIds());
				adapter = new LocalMediaAdapter(activity, mediaList,
						mediaIds);
				listView.setAdapter(adapter);
				emptyImage.setImageResource(R.drawable.no_collect_data);
				emptyText.setText("这张专辑还没有媒体哦!");
				emptyLayout.setOnClickListener(this);
				titleBar.setTxtRightClickListener(new OpenScanLocalClickListener(this));
				// Replaces the fragment itself, set in initView, as the item listener, so this
				// class's empty onItemClick only applies when no album was given.
				listView.setOnItemClickListener(new UploadItemClickListener(this));
				adapter.setOnViewClickListener(R.id.ivLike,
						new UploadItemActionListener(this));
			}
		}
	}
	
	private void loadMediaList() {
		ToyApi.album.getMediaList(albumId,
				UserSession.getToyId(), new UploadListLoadCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// toyId is re-read here so that playMedia and playAlbumLoop see a toy change made while
		// the fragment was in the background.
		toyId = UserSession.getToyId();
		loadMediaList();
	}

	public static Bundle createArguments(long albumId, String albumName,
			int albumType) {
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_ALBUM_ID, albumId);
		bundle.putString(KEY_ALBUM_NAME, albumName);
		bundle.putInt(KEY_ALBUM_TYPE, albumType);
		return bundle;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the bottom bar is handled, so clicks on emptyLayout reach this method and do
		// nothing.
		case R.id.llBottom:
			playAlbumLoop();
			break;
		}
	}

	void playMedia(MediaItem media, final int position) {
		if (media == null) {
			return;
		}

		// Rapid repeat taps are dropped before any toast, dialog or request.
		if (ClickGuard.isFastClick()) {
			return;
		}

		// A toyId of 0 means the user has no toy, so a toast is shown and no request is sent.
		if (toyId == 0) {
			ToastUtils.show("你没有玩具");
			return;
		}
		// The dialog is not dismissed in this method; PlayUploadedMediaCallback receives the
		// result along with the position and item.
		loadingDialog.show("正在点播中，请稍候...");
		EventTracker.onEvent(activity, "playAudio_id");
		ToyApi.toy.playMedia(toyId, media.id, media.type,
				new PlayUploadedMediaCallback(this, position, media));
	}

	/** 播放专辑 */
	private void playAlbumLoop() {
		if (toyId == 0) {
			ToastUtils.show("你没有玩具");
			return;
		}
		loadingDialog.show("请稍候...");
		EventTracker.onEvent(activity, "play_loop");
		ToyApi.toy.playAlbum(toyId, albumId,
				albumType, new PlayUploadedAlbumCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void collectMedia(MediaItem mediaItem) {
		// Rejects a null item, an item id of 0 or an albumId of 0; an albumId of -1 still passes.
		if (mediaItem == null || mediaItem.id == 0 || albumId == 0) {
			ToastUtils.show("不能收藏");
			return;
		}
		ArrayList<MediaItem> list = null;
		// An item type of 1 checks the one-type favourites, and every other type checks the
		// zero-type list.
		if (mediaItem.type == 1) {
			list = MessageCache.getInstance().getOneMarked();
		} else {
			list = MessageCache.getInstance().getZeroMarked();
		}

		// With 20 items already marked, a 21st is refused; a null list skips the limit.
		if (list != null && list.size() >= 20) {
			ToastUtils.show("收藏数量不能超过20个");
			return;
		}
		loadingDialog.show("正在收藏中，请稍候...");
		// The item goes into the current favourite album that MessageCache holds for its type, not
		// into this fragment's albumId.
		final long localAlbumId = MessageCache.getInstance()
				.getCurrentId(mediaItem.type);
		ToyApi.album.addMedia(localAlbumId, 
				mediaItem.id, new FavoriteMediaCallback(this,
						mediaItem));
	}

	void uncollectMedia(MediaItem mediaItem) {
		if (mediaItem == null || mediaItem.id == 0 || albumId == 0) {
			ToastUtils.show("移除失败");
			return;
		}
		// Unlike collectMedia, removal has no count limit and removes from MessageCache's current
		// album for the item's type.
		loadingDialog.show("正在移除中，请稍候...");
		long localAlbumId = MessageCache.getInstance().getCurrentId(mediaItem.type);
		ToyApi.album.removeMedia(localAlbumId,
				mediaItem.id, new RemoveMediaCallback(this, mediaItem));

	}
}
