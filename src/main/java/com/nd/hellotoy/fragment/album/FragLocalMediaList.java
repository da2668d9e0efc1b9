/*
 * Shows the media of one album fetched through ToyApi, titled with the album name, and lets the
 * user play one item, play the whole album, or add and remove items in the marked collection for
 * the item's type. initData reads albumId, albumName and albumType from the arguments, fills
 * mediaIds from MessageCache's marked ids for albumType, then requests the album's media with
 * LoadMediaCallback. Play events from EventBus move the selected row through updateLikeState.
 * Requests use callback objects that hold this fragment, and loadingDialog is shown before each
 * play, collect and remove request.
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

import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.adapter.LocalMediaAdapter;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.event.EventDispatcher;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.hellotoy.utils.common.MediaDetailHelper;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.ViewBackgrounds;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FragLocalMediaList extends FragTitleListBase implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String KEY_ALBUM_NAME = "album_name";
    private static final String KEY_ALBUM_ID = "album_Id";
    private static final String KEY_ALBUM_TYPE = "album_type";


    private LinearLayout bottomLayout;
    RelativeLayout emptyView;
    private ImageView emptyImage;

    LoadingDialog loadingDialog;
    
    LocalMediaAdapter adapter;
    
    ArrayList<MsgEntity.MediaItem> mediaList = new ArrayList<MsgEntity.MediaItem>();
    private String albumName = "";
    /**
     * Read once at construction; 0 makes playMedia and playLoop show a toast instead of sending a
     * request.
     */
    private long toyId = UserSession.getToyId();
    ArrayList<String> mediaIds = new ArrayList<String>();

    /**
     * An absent key reads as 0 from Bundle.getLong, which still passes the -1 check in initData;
     * collectMedia and removeMedia then refuse with a toast.
     */
    long albumId = -1;

    /**
     * Compared with 0 and 1 in loadMediaByType; playLoop refuses -1. An absent key reads as 0.
     */
    int albumType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_local_media_list;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(rootView, inflater, container, savedInstanceState);
        bottomLayout = findView(R.id.llBottom);
        emptyView = findView(R.id.view_empty);
        emptyImage = findView(R.id.view_empty_img);
        listView.setOnItemClickListener(this);
        bottomLayout.setBackgroundDrawable(ViewBackgrounds.getBottomBackground());
        bottomLayout.setOnClickListener(this);
        // Created here, before initData can send any request that shows it.
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            try {
                albumId = getArguments().getLong(KEY_ALBUM_ID);
                albumName = getArguments().getString(KEY_ALBUM_NAME);
                albumType = getArguments().getInt(KEY_ALBUM_TYPE);
                // The title is set inside the try block, so a failure while reading or setting the
                // arguments skips the whole list setup.
                titleBar.setTitle(albumName);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The adapter is created before loadMediaByType, because the id loaders call
            // notifyDataSetChanged on it. busListener is registered only on this path.
            if (albumId != -1) {
                adapter = new LocalMediaAdapter(context, mediaList, mediaIds);
                listView.setAdapter(adapter);
                emptyImage.setImageResource(R.drawable.no_collect_data);
                emptyView.setOnClickListener(this);
                loadMediaByType();
                setupLikeListener();
                setupItemClickListener();
                loadAlbumMedia();
                EventBus.getDefault().register(busListener);
            }
        }
    }

    private void loadAlbumMedia() {
        ToyApi.album.getMediaList(albumId, toyId, new LoadMediaCallback(this));
    }

    /**
     * The two checks are independent; a type other than 0 or 1 leaves mediaIds empty.
     */
    private void loadMediaByType() {

        if (albumType == 0) {
            loadStoryIds();
        }

        if (albumType == 1) {
            loadMusicIds();
        }

    }

    private void loadMusicIds() {
        mediaIds.clear();
        mediaIds.addAll(MessageCache.getInstance().getOneIds());
        adapter.notifyDataSetChanged();
    }

    private void loadStoryIds() {
        mediaIds.clear();
        mediaIds.addAll(MessageCache.getInstance().getZeroIds());
        adapter.notifyDataSetChanged();
    }

    private void setupLikeListener() {
        adapter.setOnViewClickListener(R.id.ivLike, new MediaItemActionListener(this));
    }

    private void setupItemClickListener() {
        // Replaces the listener set to this fragment in initView, so taps go to
        // MediaItemClickListener and not to the empty onItemClick below.
        listView.setOnItemClickListener(new MediaItemClickListener(this));
    }

    /**
     * Opens the item's url in MediaDetailHelper, with the same fast-click guard as the play paths.
     */
    private void showMediaDetail(MsgEntity.MediaItem mediaItem) {
        if (mediaItem == null || ClickGuard.isFastClick()) {
            return;
        }
        MediaDetailHelper.getInstance(context).show(mediaItem.url,null);
    }

    void playMedia(MsgEntity.MediaItem mediaItem, int position) {
        if(mediaItem == null || ClickGuard.isFastClick()) {
            return;
        }
        if (toyId == 0) {
            PixelUtils.showToast("你没有玩具");
        } else {
            EventTracker.onEvent(context, "playAudio_id");
            loadingDialog.show("正在点播中，请稍候...");
            ToyApi.toy.playMedia(toyId, mediaItem.id, mediaItem.type,
                    new PlayLocalMediaCallback(this, position, mediaItem));
        }
    }


    /**
     * Run from the bottom bar. The checks run in order (fast click, no toy, unknown type, empty
     * list), and only then is the whole album played with albumId and albumType.
     */
    private void playLoop() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (toyId == 0) {
            PixelUtils.showToast("你没有玩具");
            return;
        }
        if (albumType == -1) {
            PixelUtils.showToast("不支持此类专辑的播放");
            return;
        }

        if (mediaList == null || mediaList.isEmpty()) {
            PixelUtils.showToast("没有媒体，不允许切换专辑");
            return;
        }
        EventTracker.onEvent(context, "play_loop");
        loadingDialog.show("正在点播中，请稍候...");
        ToyApi.toy.playAlbum(toyId, albumId, albumType, new PlayAlbumLocalCallback(this));
    }

    /**
     * Refuses a null item, an item with id 0, or albumId 0. The limit is checked against the
     * marked list for the item's type: type 1 uses getOneMarked, any other type uses
     * getZeroMarked.
     */
    void collectMedia(MsgEntity.MediaItem mediaItem) {
        if (mediaItem == null || mediaItem.id == 0 || albumId == 0) {
            PixelUtils.showToast("不能收藏");
            return;
        }
        ArrayList<MsgEntity.MediaItem> collectList = null;
        if (mediaItem.type == 1) {
            collectList = MessageCache.getInstance().getOneMarked();
        } else {
            collectList = MessageCache.getInstance().getZeroMarked();
        }
        // The limit allows at most 20 items: a list of 19 proceeds to the request, a list of 20 is
        // refused.
        if (collectList != null && collectList.size() >= 20) {
            PixelUtils.showToast("收藏数量不能超过20个");
            return;
        } else {
            loadingDialog.show("正在收藏中，请稍候...");
        }
        // The item is added to MessageCache's current id for the item's type, not to albumId.
        ToyApi.album.addMedia(MessageCache.getInstance().getCurrentId(mediaItem.type),
                mediaItem.id, new CollectMediaCallback(this, mediaItem));
    }

    /**
     * Same checks as collectMedia without the size limit; the removal targets the current id for
     * the item's type.
     */
    void removeMedia(MsgEntity.MediaItem mediaItem) {
        if (mediaItem == null || mediaItem.id == 0 || albumId == 0) {
            PixelUtils.showToast("移除失败");
            return;
        } else {
            loadingDialog.show("正在移除中，请稍候...");
        }
        ToyApi.album.removeMedia(MessageCache.getInstance().getCurrentId(mediaItem.type),
                mediaItem.id, new UncollectMediaCallback(this, mediaItem));
    }


    /**
     * albumName goes straight to titleBar.setTitle, so whatever is passed here (including null)
     * is what the title receives.
     */
    public static Bundle createArguments(long albumId, String albumName, int albumType) {
        Bundle args = new Bundle();
        args.putLong(KEY_ALBUM_ID, albumId);
        args.putString(KEY_ALBUM_NAME, albumName);
        args.putInt(KEY_ALBUM_TYPE, albumType);
        return args;
    }

    /**
     * Left empty because setupItemClickListener replaces this fragment as the list's item
     * listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBottom:
                playLoop();
                break;
        }
    }

    BusEventListener.MainThreadListener<EventDispatcher.IdPairEvent> busListener = new BusEventListener.MainThreadListener<EventDispatcher.IdPairEvent>() {

        @Override
        public void onEventMainThread(EventDispatcher.IdPairEvent event) {
           updateLikeState(event.albumId, event.mediaId);
        };
    };

    /**
     * Unlike the collect list, playingAlbumId is ignored and the row is matched by playingMediaId
     * alone. Example: ids [5, 9] with playingMediaId 9 selects 1, and playingMediaId 3 clears the
     * selection (-1).
     */
    void updateLikeState(long playingAlbumId, long playingMediaId) {
        int count = mediaList.size();
        int selectedIndex = -1;
        for (int i = 0; i < count; ++i) {
            if (mediaList.get(i).id == playingMediaId) {
                selectedIndex = i;
                break;
            }
        }
        adapter.setSelectedPosition(selectedIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(busListener);
    }
}
