/*
 * Shows the media items of one radio album in a list that loads further pages when pulled from the
 * bottom, and applies comment and like changes returned by the detail screen. The album arrives as
 * JSON. initData registers this fragment as RadioManager's list listener and requests page 1, and
 * onListResult appends each page, advances page and updates the count label. ListRefreshListener
 * asks for the next page only while total exceeds the items held. onDestroy unregisters the
 * listener and releases AudioPlayer.
 */
package com.nd.hellotoy.fragment.radio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.protocol.radio.MediaList;

import java.util.ArrayList;

public class FragRadioAlbumList extends BaseFragment implements View.OnClickListener, RadioManager.ListCallback {
    public static final String ARG_OBJ = "fm_obj";
    private CustomTitleView titleView;
    private ImageView albumIcon;
    private TextView titleText;
    private TextView descText;
    private TextView countText;
    /**
     * Package-private so ListRefreshListener and ListRefreshDoneTask can reach it.
     */
    PullToRefreshListView listView;
    AlbumAdapter adapter;
    MsgEntity.RadioItem album = null;
    /**
     * Next page to request: page 1 is asked for in initData, and each success sets this to the
     * result page plus one.
     */
    int page = 1;
    /**
     * Server-reported item count, 0 until the first success, so ListRefreshListener requests no
     * further page before one has arrived.
     */
    int total = 0;
    final int pageSize = 10;
    /**
     * Only appended to in this class; AlbumAdapter renders it and ListRefreshListener compares its
     * size with total.
     */
    ArrayList<MsgEntity.MediaItem> items = new ArrayList<MsgEntity.MediaItem>();

    /**
     * Compared with each row's id to choose the pause or the play icon.
     */
    long playingId = 0L; // 播放中的ID

    public static Bundle createArguments(String arg) {
        Bundle args = new Bundle();
        args.putString(ARG_OBJ, arg);

        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_radio_album_list;
    }

    @Override
    protected void initView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        albumIcon = (ImageView) findView(R.id.imgAlbumIcon);
        titleText = (TextView) findView(R.id.tvAlbumTitle);
        descText = (TextView) findView(R.id.tvAlbumDesc);
        countText = (TextView) findView(R.id.tvAblumItemCount);
        listView = (PullToRefreshListView) findView(R.id.lvList);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the first request so page results reach onListResult; onDestroy clears
        // it.
        RadioManager.getInstance().setListListener(this);
        Bundle args = getArguments();
        if (args != null) {
            String json = args.getString(ARG_OBJ);
            if (!TextUtils.isEmpty(json)) {
                album = MsgEntity.RadioItem.fromJson(json);
            }
        }

        titleView.getTxtLeft().setVisibility(View.INVISIBLE);
        titleView.setTitle("电台");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setTxtLeftClickListener(new ListBackListener(this));

        listView = (PullToRefreshListView) findView(R.id.lvList);
        // Pulling past the bottom triggers ListRefreshListener, which fits the append order of
        // onListResult.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new AlbumAdapter();
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new ListRefreshListener(this));
        listView.setOnItemClickListener(new AlbumItemClickListener(this));

        if (album != null) {
            ImageLoaderUtils.getInstance().displayImage(album.icon, albumIcon);
            titleText.setText(album.name);
            descText.setText(album.description);
            // Field initializers run at construction, so descClickListener is already set when
            // initData uses it.
            descText.setOnClickListener(descClickListener);

            // The first page is requested only when an album was parsed; otherwise the list stays
            // empty.
            RadioManager.getInstance().loadMediaList(album.id, 1, pageSize);
        }
    }

    @Override
    public void onListResult(int statusCode, MediaList.Result result) {
        // On a failure or a null result, page and total stay as they were, but onRefreshComplete() is still called.
        if (statusCode == RadioManager.ResultCode.SUCCESS && result != null) {
            // Result page 2 makes the next pull request page 3.
            page = result.page + 1;
            total = result.total;

            // A success with a null list still updates page, total and the count label.
            if (result.list != null) {
                items.addAll(result.list);
                adapter.notifyDataSetChanged();
            }

            countText.setText("共" + total + "集");
        }

        listView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RadioManager.getInstance().setListListener(null);
        // AudioPlayer is released when the album screen is destroyed.
        AudioPlayer.release();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both listeners are created once per fragment and shared by all rows.
     */
    private View.OnClickListener descClickListener = new AlbumDescClickListener(this);
    private View.OnClickListener playClickListener = new AlbumPlayClickListener(this);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the detail screen that carry data are applied; resultCode is not
        // checked.
        if (requestCode == RadioManager.REQUEST_CODE_DETAIL && data != null) {
            long mediaId = data.getLongExtra(RadioManager.KEY_MEDIA_ID, 0L);
            int commentCount = data.getIntExtra(RadioManager.KEY_COMMENT_COUNT, 0);
            int like = data.getIntExtra(RadioManager.KEY_ADD_LIKE_COUNT, 0);

            // 更新对应条目的评论和点赞数据
            for (MsgEntity.MediaItem item : items) {
                // Only the first item with the returned id is changed. like 1 adds a like and sets
                // liked, -1 removes one and clears liked, and 0 changes only the comment count;
                // likeCount 7 with like -1 becomes 6.
                if (item != null && item.id == mediaId) {
                    item.commentCount = commentCount;
                    if (like == 1) { // 点赞
                        item.likeCount += 1;
                        item.liked = 1;
                    } else if (like == -1) { // 取消点赞
                        item.likeCount -= 1;
                        item.liked = 0;
                    }

                    break;
                }
            }

            // The list is redrawn even when no item matched.
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over items. Each row shows a pause icon when its id equals playingId and a play icon
     * otherwise.
     */
    class AlbumAdapter extends BaseAdapter {
        private AlbumAdapter() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_radio_album_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                holder.playButton = (ImageView) convertView.findViewById(R.id.imgAlbumPlay);
                holder.titleText = (TextView) convertView.findViewById(R.id.tvItemTitle);
                holder.authorText = (TextView) convertView.findViewById(R.id.tvItemAuthor);
                holder.likeText = (TextView) convertView.findViewById(R.id.tvItemLike);
                holder.commentText = (TextView) convertView.findViewById(R.id.tvItemComment);
                holder.timeText = (TextView) convertView.findViewById(R.id.tvItemTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MsgEntity.MediaItem item = items.get(position);
            ImageLoaderUtils.getInstance().displayImage(item.icon, holder.icon);
            holder.titleText.setText(item.name);
            holder.likeText.setText("" + item.likeCount);
            holder.commentText.setText("" + item.commentCount);
            holder.timeText.setText(item.time);

            // 播放中的显示暂停按钮
            if (playingId == item.id) {
                holder.playButton.setImageResource(R.drawable.btn_media_pause_normal);
            } else {
                holder.playButton.setImageResource(R.drawable.brocast_pressed);
            }

            // The play button's tag is set to the current position on every bind, because recycled
            // rows move to other positions.
            if (playClickListener != null) {
                holder.playButton.setTag(position);
                holder.playButton.setOnClickListener(playClickListener);
            }

            return convertView;
        }

        class ViewHolder {
            public ImageView icon;
            public ImageView playButton;
            public TextView titleText;
            public TextView authorText;
            public TextView likeText;
            public TextView commentText;
            public TextView timeText;
        }
    }

}
