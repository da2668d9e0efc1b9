/*
 * Shows one media item of an album with its like state and a pull-to-refresh list of comments, and
 * reports comment and like changes back to the list screen. The item arrives as JSON in the
 * arguments. initData registers this fragment with RadioManager, which delivers comment pages to
 * onDetailResult until onDestroy unregisters it. onResume reloads page 1 each time the screen
 * shows, and DetailRefreshListener requests the stored next page. Likes go through ToyApi and
 * LikeCallback, and finishWithResult packs the id, comment total and likeState into the result.
 */
package com.nd.hellotoy.fragment.radio;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.protocol.radio.CommentList;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class FragRadioAlbumItemDetial extends BaseFragment implements View.OnClickListener, RadioManager.DetailCallback {
    public static final String ARG_CONTENT = "fm_content";
    private CustomTitleView titleView;
    private ImageView albumIcon;
    private TextView titleText;
    private TextView authorText;
    private TextView likeText;
    private TextView commentText;
    private TextView commentCountText;
    /**
     * Package-private so DetailRefreshListener and DetailRefreshDoneTask can call
     * onRefreshComplete() on it.
     */
    PullToRefreshListView listView;
    private CommentAdapter adapter;
    /**
     * Ids of every comment already shown. filterNewItems checks this set, so a page fetched again,
     * such as page 1 on each resume, adds no duplicates.
     */
    private HashSet<Long> commentIds = new HashSet<Long>();
    /**
     * Scratch list reused by filterNewItems; it is cleared on each call, so what it returns is
     * only valid until the next call.
     */
    private ArrayList<MsgEntity.CommentItem> newItems = new ArrayList<MsgEntity.CommentItem>();
    private ArrayList<MsgEntity.CommentItem> items = new ArrayList<MsgEntity.CommentItem>();
    /**
     * Stays null when the arguments are missing or hold empty JSON.
     */
    MsgEntity.MediaItem album = null;
    /**
     * Next comment page to request. onDetailResult sets it to the server page plus one, so result
     * page 2 makes it 3.
     */
    int page = 1;
    int pageSize = 10;
    private int commentCount = 0;
    /**
     * Written by LikeCallback and sent to the list screen under KEY_ADD_LIKE_COUNT.
     */
    int likeState = 0; // 0:既没有点赞也没有取消赞 1:点赞 -1:取消点赞

    public static Bundle createArguments(String content) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);

        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_radio_album_item_detial;
    }

    @Override
    protected void initView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        albumIcon = (ImageView) findView(R.id.imgAlbumIcon);
        titleText = (TextView) findView(R.id.tvAlbumTitle);
        authorText = (TextView) findView(R.id.tvAlbumAuthor);
        likeText = (TextView) findView(R.id.tvAlbumLike);
        commentText = (TextView) findView(R.id.tvAlbumComment);
        commentCountText = (TextView) findView(R.id.tvAlbumCommentCount);
        listView = (PullToRefreshListView) findView(R.id.lvList);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before any load is started, so comment results reach onDetailResult;
        // onDestroy clears it again.
        RadioManager.getInstance().setDetailListener(this);
        Bundle args = getArguments();
        if (args != null) {
            String json = args.getString(ARG_CONTENT);
            if (!TextUtils.isEmpty(json)) {
                this.album = MsgEntity.MediaItem.fromJson(json);
            }
        }

        titleView.getTxtLeft().setVisibility(View.INVISIBLE);
        titleView.setTitle("哈喽电台");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setTxtLeftClickListener(new DetailBackListener(this));

        // Only a pull from the top of the list triggers DetailRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new DetailRefreshListener(this));
        commentText.setOnClickListener(this);
        likeText.setOnClickListener(this);

        if (album != null) {
            ImageLoaderUtils.getInstance().displayImage(album.icon, albumIcon);
            titleText.setText(album.name);
            // liked is treated as a flag: 1 highlights the icon and any other value shows the
            // normal one.
            if (album.liked == 1) {
                updateLikeIcon(true);
            } else {
                updateLikeIcon(false);
            }
        }
    }

    /**
     * Puts the selected or the normal like drawable to the left of the like text.
     */
    void updateLikeIcon(boolean highlight) {
        Drawable draw = null;

        if (highlight) {
            draw = getResources().getDrawable(R.drawable.like_select);
        } else {
            draw = getResources().getDrawable(R.drawable.like_normal);
        }
        // / 这一步必须要做，否则不会显示。
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        likeText.setCompoundDrawables(draw, null, null, null);
    }

    /**
     * Builds the result read by FragRadioAlbumList.onActivityResult under REQUEST_CODE_DETAIL: the
     * media id, the latest comment total and likeState (1, -1 or 0). It is called from both the
     * title arrow and the hardware back key, so both exits deliver the same data.
     */
    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(RadioManager.KEY_MEDIA_ID, album.id);
        data.putExtra(RadioManager.KEY_COMMENT_COUNT, commentCount);
        data.putExtra(RadioManager.KEY_ADD_LIKE_COUNT, likeState);

        setResult(RadioManager.REQUEST_CODE_DETAIL, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is requested on every resume, so comments added on the comment screen show up on
        // return; filterNewItems drops the ones already listed.
        RadioManager.getInstance().loadComments(album.id, 1, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RadioManager.getInstance().setDetailListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the key goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAlbumComment:
                openComments();
                break;

            case R.id.tvAlbumLike:
                toggleLike();
                break;

            default: break;
        }
    }

    private void openComments() {
        // isFastClick() drops rapid repeat taps, and without an album there is no id to comment
        // on.
        if (ClickGuard.isFastClick() || album == null) {
            return;
        }

        startFragment(FragRadioComment.class, FragRadioComment.createArguments(album.id));
    }

    private void toggleLike() {
        // Repeated rapid taps are ignored, so a double tap does not send two toggles.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // 由于点赞取消点赞是一个Toggle，所以如果前一次点赞了，再次点击时就会取消点赞.
        ToyApi.radio.toggleLike(album.id, new LikeCallback(this));
    }

    @Override
    public void onDetailResult(int statusCode, CommentList.Result result) {
        // Only SUCCESS changes the list; any other code shows a toast. On both paths the refresh
        // state is ended at the end of this method.
        if (statusCode == RadioManager.ResultCode.SUCCESS) {
            // 更新评论列表
            if (result.list != null) {
                // This local shadows the field but refers to the same reused list that
                // filterNewItems returns.
                ArrayList<MsgEntity.CommentItem> newItems = filterNewItems(result.list);
                // With no unseen comments only the total label changes; page and commentCount keep
                // their values.
                if (newItems == null || newItems.size() == 0) {
                    commentCountText.setText("评论" + result.total);
                } else {
                    // New comments are inserted at index 0 in server order, so 3 new comments on a
                    // list of 10 give 13 rows with those three first.
                    items.addAll(0, newItems);
                    adapter.notifyDataSetChanged();
                    commentCountText.setText("评论" + result.total);
                    commentCount = result.total;
                    // Result page 1 makes the next pull request page 2.
                    page = result.page + 1;
                }
            }
        } else {
            ToastHelper.show("data null");
        }

        // Called on every path of this method, so the pull indicator stops.
        listView.onRefreshComplete();
    }

    /**
     * Returns the comments whose ids were not seen before and records those ids, skipping null
     * entries; null or empty input returns null. For input ids 5, 4, 3 with 4 already seen, it
     * returns [5, 3] and adds 5 and 3 to commentIds. A second entry with the same id in one input
     * is also dropped.
     */
    private ArrayList<MsgEntity.CommentItem> filterNewItems(ArrayList<MsgEntity.CommentItem> items) {
        if (items == null) {
            return null;
        }

        int count = items.size();
        if (count == 0) {
            return null;
        }

        newItems.clear();
        for (int i = 0; i < count; i++) {
            MsgEntity.CommentItem item = items.get(i);
            if (item != null) {
                if (!commentIds.contains(item.id)) {
                    commentIds.add(item.id);
                    newItems.add(item);
                }
            }
        }

        return newItems;
    }

    /**
     * Adapter over items that reuses row views through the ViewHolder kept in each row's tag.
     */
    private class CommentAdapter extends BaseAdapter {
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
            // A row is inflated only when no recycled view is passed in, and its child views are
            // cached in the tag for later reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_radio_album_item_detial, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvItemName);
                holder.dateText = (TextView) convertView.findViewById(R.id.tvItemDate);
                holder.commentText = (TextView) convertView.findViewById(R.id.tvItemComment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MsgEntity.CommentItem item = items.get(position);
            if (item != null) {
                ImageLoaderUtils.getInstance().displayImage(item.avatar, holder.icon);
                holder.nameText.setText(item.name);
                holder.dateText.setText(item.date);
                holder.commentText.setText(item.content);
            }

            return convertView;
        }

        class ViewHolder {
            public ImageView icon;
            public TextView nameText;
            public TextView dateText;
            public TextView commentText;
        }
    }

}
