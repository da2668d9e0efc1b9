/*
 * Displays the marked media that MessageCache holds for one media type (0 or 1, taken from the
 * fragment arguments) and lets the user play one item, play the whole collection on the toy, or
 * remove an item. initData builds the adapter over the shared mediaList and mediaIds lists, fills
 * them from MessageCache and registers a CollectListListener under the matching MessageCache slot.
 * Refreshes and play events received through EventBus both end in updateLikeState, which moves the
 * adapter's selected row to the playing media. Requests go through ToyApi with callback objects
 * that hold this fragment, and the play and remove requests show loadingDialog before they start.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.fragment.FragNoTitleListBase;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.adapter.LocalMediaAdapter;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.event.EventDispatcher;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.ViewBackgrounds;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FragLocalMediaCollectList extends FragNoTitleListBase implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Argument keys written by withMediaType and createArguments and read back in initData.
     */
    private static final String KEY_MEDIA_TYPE = "media_type";
    private static final String KEY_STAND_ALONE = "stand_alone";

    private TextView emptyText;
    private ImageView emptyImage;

    private LinearLayout bottomLayout;
    RelativeLayout emptyView;

    /**
     * Read once when the fragment is constructed; 0 means the user has no toy, and every play path
     * checks this before sending a request.
     */
    private final long toyId = UserSession.getToyId();
    private CustomTitleView titleView;

    LoadingDialog loadingDialog;
    LocalMediaAdapter adapter;

    /**
     * mediaList and mediaIds are handed to the adapter in initData, so the refresh methods clear
     * and refill these same lists and then call notifyDataSetChanged.
     */
    ArrayList<MsgEntity.MediaItem> mediaList = new ArrayList<MsgEntity.MediaItem>();
    ArrayList<String> mediaIds = new ArrayList<String>();

    /**
     * Bundle.getInt returns 0 for an absent key, so after initData this stays -1 only if a caller
     * stored -1 explicitly, and in that case no list is built.
     */
    int mediaType = -1;
    private boolean standAlone = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_local_media_collect_list;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(rootView, inflater, container, savedInstanceState);
        bottomLayout = findView(R.id.llBottom);
        emptyView = findView(R.id.view_empty);
        emptyImage = findView(R.id.view_empty_img);
        emptyText = findView(R.id.view_empty_txt);
        emptyView.setOnClickListener(this);
        bottomLayout.setBackgroundDrawable(ViewBackgrounds.getBottomBackground());
        bottomLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        titleView = findView(R.id.vTitle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration happens before the arguments are read, so busListener is registered even
        // when initData returns early; onDestroy unregisters it.
        EventBus.getDefault().register(busListener);
        if (getArguments() != null) {
            try {
                mediaType = getArguments().getInt(KEY_MEDIA_TYPE);
                standAlone = getArguments().getBoolean(KEY_STAND_ALONE);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (mediaType != -1) {
                // When initData runs again on this instance, the existing adapter and its lists
                // are only reattached to listView: nothing is reloaded, and the title and empty
                // texts are not set again.
                if(adapter != null) {
                    listView.setAdapter(adapter);
                }else {
                    // The adapter must exist before setupLikeListener, setupItemClickListener and
                    // loadCollectMedia run, because all three use it.
                    loadingDialog = new LoadingDialog(context);
                    adapter = new LocalMediaAdapter(context, mediaList, mediaIds);
                    listView.setAdapter(adapter);
                    setupLikeListener();
                    // Replaces the OnItemClickListener that initView set to this fragment, so
                    // after the first build taps go to CollectItemClickListener.
                    setupItemClickListener();
                    loadCollectMedia();
                    if (standAlone) {
                        titleView.setTitle("我的收藏");
                        titleView.setVisibility(View.VISIBLE);
                    }
                    emptyImage.setImageResource(R.drawable.no_collect_data);
                    emptyText.setText("您当前暂无收藏");
                }
            }
        }
    }

    /**
     * Fills the list from the cache at once, then registers the listener in the MessageCache slot
     * for the same type; any type other than 0 or 1 loads nothing and registers nothing.
     */
    private void loadCollectMedia() {
        CollectListListener listener = new CollectListListener(this);
        if (mediaType == 0) {
            refreshStoryList();
            MessageCache.getInstance().setZeroListener(listener);
        } else if (mediaType == 1) {
            refreshMusicList();
            MessageCache.getInstance().setOneListener(listener);
        }
    }

    final void refreshMusicList() {
        mediaIds.clear();
        mediaIds.addAll(MessageCache.getInstance().getOneIds());
        mediaList.clear();
        mediaList.addAll(MessageCache.getInstance().getOneMarked());
        adapter.notifyDataSetChanged();
        // Only one of emptyView and listView is visible: the empty view when the cache held no
        // marked media, the list otherwise.
        if(mediaList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // No guard is needed here because updateLikeState compares the playing album id with the
        // current id for mediaType itself.
        updateLikeState(GroupChatState.getInstance().getAlbumId(), GroupChatState.getInstance().getMediaId());
    }

    final void refreshStoryList() {
        mediaIds.clear();
        mediaIds.addAll(MessageCache.getInstance().getZeroIds());
        mediaList.clear();
        mediaList.addAll(MessageCache.getInstance().getZeroMarked());
        adapter.notifyDataSetChanged();

        if(mediaList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // The selection changes only when the playing album id equals getCurrentId(0). Otherwise the
        // previous selected position is left as it was.
        long currentAlbum = MessageCache.getInstance().getCurrentId(0);
        if(GroupChatState.getInstance().getAlbumId() == currentAlbum) {
            updateLikeState(GroupChatState.getInstance().getAlbumId(), GroupChatState.getInstance().getMediaId());
        }
    }

    /**
     * Refuses a null item, an item with id 0, or an item whose owning album MessageCache cannot
     * find. The removal targets the current id for the owner album's type, not for this fragment's
     * mediaType.
     */
    void removeMedia(final MsgEntity.MediaItem media) {
        if (media == null || media.id == 0) {
            PixelUtils.showToast("移除失败");
            return;
        }
        final MsgEntity.AlbumItem album = MessageCache.getInstance().getOwnerOf(media.id);
        if (album == null) {
            PixelUtils.showToast("移除失败");
            return;
        }
        loadingDialog.show("正在移除中，请稍候...");
        ToyApi.album.removeMedia(MessageCache.getInstance().getCurrentId(album.type), media.id, new RemoveCollectCallback(this, media));
    }

    /**
     * Runs on the main thread (EventBus onEventMainThread), so it can touch the adapter directly.
     * albumId and mediaId are used as the playing album and media ids.
     */
    BusEventListener.MainThreadListener<EventDispatcher.IdPairEvent> busListener = new BusEventListener.MainThreadListener<EventDispatcher.IdPairEvent>() {

        @Override
        public void onEventMainThread(EventDispatcher.IdPairEvent event) {
            updateLikeState(event.albumId, event.mediaId);
        };
    };

    private void setupLikeListener() {
        adapter.setOnViewClickListener(R.id.ivLike, new CollectItemActionListener(this));
    }

    private void setupItemClickListener() {
        listView.setOnItemClickListener(new CollectItemClickListener(this));
    }

    /**
     * ClickGuard drops rapid repeat taps. position and the item go to PlayCollectMediaCallback so
     * the result can be matched to its row.
     */
    void playMedia(MsgEntity.MediaItem mediaItem, int position) {
        if(mediaItem == null || ClickGuard.isFastClick()) {
            return;
        }

        if (toyId == 0) {
            PixelUtils.showToast("你没有玩具");
        } else {
            loadingDialog.show("正在点播中，请稍候...");
            EventTracker.onEvent(context, "playAudio_id");
            ToyApi.toy.playMedia(toyId, mediaItem.id, mediaItem.type,
                    new PlayCollectMediaCallback(this, position, mediaItem));
        }
    }

    /**
     * Plays the whole current collection for mediaType as an album. A current id of 0 returns
     * without any message, and no loading dialog is shown for this request.
     */
    private void switchAlbum() {
        long albumId = MessageCache.getInstance().getCurrentId(mediaType);
        if (albumId == 0) {
            return;
        }
        if (mediaList.isEmpty()) {
            PixelUtils.showToast("没有媒体，不允许切换专辑");
            return;
        }

        ToyApi.toy.playAlbum(toyId, albumId, mediaType, new PlayAlbumCallback(this));
    }

    /**
     * Plays the album that owns the first id in mediaIds, not the current collection.
     */
    private void playLoop() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (toyId == 0) {
            PixelUtils.showToast("你没有玩具");
            return;
        }
        Long mediaId = -1L;
        try {
            // On an empty mediaIds, get(0) throws and the catch keeps mediaId at -1, so the check
            // below shows the toast; ids ["42", ...] give mediaId 42.
            mediaId = Long.parseLong(mediaIds.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaIds.size() == 0 || mediaId == -1) {
            PixelUtils.showToast("没有媒体可以播放");
            return;
        }
        MsgEntity.AlbumItem album = MessageCache.getInstance().getOwnerOf(mediaId);
        if (album == null) {
            PixelUtils.showToast("点播失败");
            return;
        }
        loadingDialog.show("正在点播中，请稍候...");
        EventTracker.onEvent(context, "play_loop");
        ToyApi.toy.playAlbum(toyId, album.id, album.type, new PlayAlbumRetryCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBottom:
                switchAlbum();
                break;
        }
    }

    /**
     * Stores only the media type; initData then reads standAlone as false because
     * Bundle.getBoolean defaults to false for an absent key.
     */
    public Fragment withMediaType(int mediaType) {
        Bundle args = new Bundle();
        args.putInt(KEY_MEDIA_TYPE, mediaType);
        putArguments(args);
        return this;
    }


    /**
     * Arguments for a full setup; standAlone true makes initData show the title view with its
     * title.
     */
    public static Bundle createArguments(int mediaType, boolean standAlone) {
        Bundle args = new Bundle();
        args.putInt(KEY_MEDIA_TYPE, mediaType);
        args.putBoolean(KEY_STAND_ALONE, standAlone);
        return args;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This handler is reached only after initData has reattached an existing adapter, because
        // only the first build replaces the listener. The check fails only when adapter is null.
        // Position 1 selects row 0, and position 0 gives -1.
        if (adapter instanceof LocalMediaAdapter) {
            int offset = position - 1;
            adapter.setSelectedPosition(offset);
        }
    }

    /**
     * Applies only when playingAlbumId is 0 or equals the current id for mediaType. In that case it
     * selects the first row whose id equals playingMediaId, or -1 if none does. Example: ids
     * [11, 42, 42] with playingMediaId 42 selects 1. Any other playingAlbumId clears the selection.
     */
    void updateLikeState(long playingAlbumId, long playingMediaId) {
        if (playingAlbumId == 0 || playingAlbumId == MessageCache.getInstance().getCurrentId(mediaType)) {
            int count = mediaList.size();
            int selectedIndex = -1;
            for (int i = 0; i < count; ++i) {
                if (mediaList.get(i).id == playingMediaId) {
                    selectedIndex = i;
                    break;
                }
            }
            adapter.setSelectedPosition(selectedIndex);
        } else {
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of initData.
        EventBus.getDefault().unregister(busListener);
    }
}
