/*
 * Lists music or story albums, either recommended or local, chosen by an AlbumType read from the
 * fragment arguments. initData reads the type and builds the matching adapter over localItems or
 * recItems. It then starts the server request whose callback fills those lists. A tap opens the
 * media list for the tapped album. While the fragment lives, an EventBus listener moves the
 * checked row to the album named in each IdPairEvent, and onDestroy unregisters it.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragNoTitleListBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.event.EventDispatcher.IdPairEvent;
import com.nd.hellotoy.view.content.ItemAlbum;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragAlbumList extends FragNoTitleListBase implements
		AdapterView.OnItemClickListener {

	protected AlbumType albumType;
	private static final String ALBUM_TYPE_KEY = "album_type";
	/**
	 * Backing lists owned by the fragment and handed to the adapters, so the adapters and the
	 * click and check logic all read the same items.
	 */
	protected ArrayList<MsgEntity.AlbumItem> localItems;
	protected ArrayList<MsgEntity.RecAlbum> recItems;
	/**
	 * Id of the album last opened by a tap; stays 0 until the first tap.
	 */
	private long selectedId = 0;

	public FragAlbumList() {
		localItems = new ArrayList<MsgEntity.AlbumItem>();
		recItems = new ArrayList<MsgEntity.RecAlbum>();
	}

	@Override
	protected void initView(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.initView(view, inflater, container, savedInstanceState);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle arguments) {
		super.initData(arguments);

		Bundle bundle = this.getArguments();

		if (bundle == null) {
			return;
		}

		// Registration happens only when arguments exist; it is balanced by the unregister in
		// onDestroy.
		EventBus.getDefault().register(eventListener);

		try {
			// A stored value that is not an AlbumType makes the cast throw, and the method stops
			// with nothing loaded.
			albumType = (AlbumType) bundle.getSerializable(ALBUM_TYPE_KEY);
		} catch (Exception exp) {
			exp.printStackTrace();
			return;
		}

		// Recommended types first build the RecAlbumAdapter and then still reach loadLocalAlbums
		// below. Because listAdapter is no longer null there, that second call only reattaches the
		// same adapter and re-checks the playing album, so no local adapter is created. Local
		// types skip straight to loadLocalAlbums and get a LocalAlbumAdapter.
		switch (albumType) {
		case REC_MUSIC:
		case REC_STORY:
			loadRecAlbums();
			break;
		case LOCAL_MUSIC:
		case LOCAL_STORY:
			break;
		default:
			return;
		}

		loadLocalAlbums();

	}

	/**
	 * When an adapter already exists, as when the view is rebuilt, it is reattached without a new
	 * request. The checked row is then restored from the album id held by GroupChatState.
	 */
	private void loadLocalAlbums() {
		if (listAdapter != null) {
			// reuse the existing adapter and restore the checked item
			this.listView.setAdapter(listAdapter);
			updateCheckedItem(GroupChatState.getInstance().getAlbumId());
		} else {
			listAdapter = new LocalAlbumAdapter(activity, localItems);
			listView.setAdapter(listAdapter);

			// The callback holds this fragment and is expected to fill localItems; albumType.type
			// selects story (0) or music (1).
			ToyApi.album.getAlbums("0", albumType.type, 0, null,
					new AlbumLoadCallback(this));

			// Pulling is disabled, yet a refresh listener is still attached.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			// refresh listener
			listView.setOnRefreshListener(new AlbumListRefreshListener(this));
		}
	}

	private void loadRecAlbums() {

		if (listAdapter != null) {
			// reuse the existing adapter and restore the checked item
			this.listView.setAdapter(listAdapter);
			updateCheckedItem(GroupChatState.getInstance().getAlbumId());
		} else {
			listAdapter = new RecAlbumAdapter(activity, recItems);
			listView.setAdapter(listAdapter);

			// The type is sent as a string, so REC_MUSIC sends "1" and REC_STORY sends "0".
			ToyApi.album.getAlbums("" + albumType.type,
					new RecAlbumLoadCallback(this));

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are treated as one past the data index, so a tap at position 1 opens
		// recItems or localItems index 0. The adapter's runtime class picks which list and which
		// media screen are used.
		int curPos = position - 1;
		if (listAdapter instanceof RecAlbumAdapter) {
			startFragment(FragRecMediaList.class,
					FragRecMediaList.newArguments(recItems.get(curPos).id,
							recItems.get(curPos).name));

			selectedId = recItems.get(curPos).id;

		} else if (listAdapter instanceof LocalAlbumAdapter) {
			startFragment(FragLocalMediaList.class,
					FragLocalMediaList.createArguments(
							localItems.get(curPos).id,
							localItems.get(curPos).name, localItems.get(curPos).type));

			selectedId = localItems.get(curPos).id;
		}

	}

	/**
	 * Each constant carries a code, a source string, a type (1 for music, 0 for story) and a
	 * description. Only type is read by the loading code here.
	 */
	public enum AlbumType {
		REC_MUSIC(0, "0", 1, "推荐歌曲专辑"), REC_STORY(1, "0", 0, "推荐故事专辑"), LOCAL_STORY(
				2, "0", 0, "本地故事专辑"), LOCAL_MUSIC(3, "0", 1, "本地音乐专辑");

		public String desc = "";
		public int code;
		public String source;
		public int type;

		private AlbumType(int code, String source, int type, String desc) {
			this.code = code;
			this.desc = desc;
			this.source = source;
			this.type = type;
		}
	}

	/**
	 * Stores the type under ALBUM_TYPE_KEY and returns this fragment for chaining. It must run
	 * before initData, which returns early when no arguments are present.
	 */
	public Fragment withAlbumType(final AlbumType albumType) {
		Bundle args = new Bundle();
		args.putSerializable(ALBUM_TYPE_KEY, albumType);
		this.putArguments(args);
		return this;
	}

	/**
	 * Finds the row whose album id equals playingAlbumId. The index stays -1 when no album
	 * matches, and since row positions start at 0, no row is then checked.
	 */
	void updateCheckedItem(long playingAlbumId) {
		if (listAdapter instanceof RecAlbumAdapter) {
			int selectedIndex = -1;
			RecAlbumAdapter adapter = (RecAlbumAdapter) listAdapter;

			// Linear scan that stops at the first match, so with duplicate ids the earliest row is
			// checked. The index found is compared with the position passed to getItemView.
			for (int i = 0, itemCount = recItems.size(); i < itemCount; i++) {
				if (recItems.get(i).id == playingAlbumId) {
					selectedIndex = i;
					break;
				}
			}

			adapter.setSelectedPosition(selectedIndex);
		} else if (listAdapter instanceof LocalAlbumAdapter) {
			LocalAlbumAdapter adapter = (LocalAlbumAdapter) listAdapter;

			int selectedIndex = -1;

			for (int i = 0, itemCount = localItems.size(); i < itemCount; i++) {
				if (localItems.get(i).id == playingAlbumId) {
					selectedIndex = i;
					break;
				}
			}

			adapter.setSelectedPosition(selectedIndex);
		}

	}

	/**
	 * Re-checks the row matching the event's albumId on the main thread, so the adapter is only
	 * touched there.
	 */
	BusEventListener.MainThreadListener<IdPairEvent> eventListener = new BusEventListener.MainThreadListener<IdPairEvent>() {
		@Override
		public void onEventMainThread(IdPairEvent event) {
			updateCheckedItem(event.albumId);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register call in initData.
		EventBus.getDefault().unregister(eventListener);
	}

	/**
	 * Binds a recommended album's name into a reused or new ItemAlbum. A row is checked when its
	 * position equals the adapter's selectedPosition, which updateCheckedItem sets.
	 */
	public class RecAlbumAdapter extends BaseListAdapter<MsgEntity.RecAlbum> {

		public RecAlbumAdapter(Context context, List<MsgEntity.RecAlbum> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent,
				MsgEntity.RecAlbum dataSet) {
			ItemAlbum item;
			if (convertView == null) {
				item = new ItemAlbum(context);
			} else {
				item = (ItemAlbum) convertView;
			}
			item.nameView.setText(dataSet.name);
			// is checked
			item.setChecked(selectedPosition == position);
			return item;
		}
	}

	public class LocalAlbumAdapter extends BaseListAdapter<MsgEntity.AlbumItem> {
		public LocalAlbumAdapter(Context context,
				List<MsgEntity.AlbumItem> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent,
				MsgEntity.AlbumItem dataSet) {

			ItemAlbum item;
			if (convertView == null) {
				item = new ItemAlbum(context);
			} else {
				item = (ItemAlbum) convertView;
			}
			item.nameView.setText(dataSet.name);

			// Same check as in RecAlbumAdapter: only the row at selectedPosition is drawn as
			// checked.
			item.setChecked(selectedPosition == position);
			return item;
		}
	}

}
