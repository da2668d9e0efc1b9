/*
 * Searches media by keyword with paged results and lets the user preview, play, collect or
 * uncollect each hit. search reads the text box; a new keyword resets the results and the page,
 * then calls requestSearch, whose SearchMediaLoadCallback is given the page. Pulling from the end
 * of the list hands further loading to SearchMediaLoadMoreListener. SearchAdapter draws the
 * results from the shared selectedIndex, playingIndex and MessageCache collected ids, and tags
 * each clickable view with its row position so the four click listeners can find the item.
 * collectMedia and uncollectMedia show a loading indicator and leave the reply to their callbacks.
 */
package com.nd.hellotoy.fragment.album;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.hellotoy.utils.AppUtils.KeyboardUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;

public class FragSearchMedia extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_media_search_list;
    }

    private ImageView searchIcon;
    EditText searchEdit;
    private ImageView clearButton;
    RelativeLayout emptyLayout;
    SearchAdapter adapter;
    PullToRefreshListView listView;
    /**
     * Rows drawn by SearchAdapter; cleared on a new keyword before page 0 is requested.
     */
    ArrayList<MsgEntity.SearchMedia> results = new ArrayList<MsgEntity.SearchMedia>();

    /**
     * Page of the latest request issued by search; reset to 0 for each new keyword.
     */
    int page = 0;

    /**
     * Row positions read by the adapter at bind time; -1 matches no row, so nothing is highlighted
     * or shown as playing.
     */
    int selectedIndex = -1;
    int playingIndex = -1;
    String keyword = "";
    /**
     * Last keyword actually searched, so pressing search again with the same text sends no
     * request.
     */
    String lastKeyword = "";


    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.searchEdit = findView(R.id.etSearch);
        this.clearButton = findView(R.id.btnClose);
        this.emptyLayout = findView(R.id.view_empty);

        listView = findView(R.id.lvList);
        // Only pulling up from the bottom is enabled, which is how later pages are asked for.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        searchEdit.setHint("请输入要查找的媒体名");
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new SearchAdapter();
        listView.setAdapter(adapter);

        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        listView.setOnRefreshListener(new SearchMediaLoadMoreListener(this));

        adapter.setListenListener(listenListener);
        adapter.setItemListener(itemListener);
        adapter.setCollectListener(collectListener);
        adapter.setUncollectListener(uncollectListener);

        // Runs FocusSearchInputTask 200 ms after initData instead of right away.
        AppContextHolder.postDelayed(new FocusSearchInputTask(this), 200L);
    }


    final void search() {
        KeyboardUtils.hideKeyboard(searchEdit);
        // The keyboard is hidden even when a rapid repeat tap is then ignored.
        if (ClickGuard.isFastClick())
            return;
        // Surrounding spaces are trimmed, so "  abc " and "abc" count as the same keyword.
        keyword = searchEdit.getText().toString();
        keyword = keyword.trim();

        if (TextUtils.isEmpty(keyword)) {
            // The toast asks the user to enter a song or story name.
            ToastHelper.show("请输音乐故事名字");
        } else {
            // Example: searching "abc" twice in a row requests page 0 once; changing to "abd"
            // clears the list and requests page 0 again.
            if (!keyword.equals(lastKeyword)) {
                results.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                requestSearch(keyword, page);
                // lastKeyword changes only after a request is sent, never for an empty keyword.
                lastKeyword = keyword;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static AudioPlayer after the base class has done its own teardown.
        AudioPlayer.release();
    }

    void requestSearch(String keyword, int page) {
        // Each request builds its own callback carrying this page, so overlapping requests for
        // different pages each keep their own page number.
        ToyApi.album.search(keyword, page, new SearchMediaLoadCallback(this, page));

    }


    private View.OnClickListener listenListener = new ListenClickListener(this);

    private View.OnClickListener itemListener = new PlayMediaClickListener(this);

    private View.OnClickListener collectListener = new AddMediaClickListener(this);

    private View.OnClickListener uncollectListener = new UncollectMediaClickListener(this);

    /**
     * Adapter over the outer results list with no data of its own; it reads selectedIndex,
     * playingIndex and the login state at bind time, so callers must call notifyDataSetChanged
     * after changing any of them.
     */
    class SearchAdapter extends BaseAdapter {

        private View.OnClickListener listenListener;
        private View.OnClickListener itemListener;
        private View.OnClickListener collectListener;
        private View.OnClickListener uncollectListener;

        private SearchAdapter() {
        }

        public void setListenListener(View.OnClickListener listenListener) {
            this.listenListener = listenListener;
        }

        public void setItemListener(View.OnClickListener itemListener) {
            this.itemListener = itemListener;
        }

        public void setCollectListener(View.OnClickListener collectListener) {
            this.collectListener = collectListener;
        }

        public void setUncollectListener(View.OnClickListener uncollectListener) {
            this.uncollectListener = uncollectListener;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches child views in a ViewHolder only for new rows; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                //获得convertView对象的同时通过ViewHolder获得convertView的Tag对象
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_search_media_detail, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.id_item_albumdetail_name);
                holder.listenView = (ImageView) convertView.findViewById(R.id.id_item_albumdetail_btn_listen);
                holder.tryView = (ImageView) convertView.findViewById(R.id.id_item_albumdetail_btn_status);
                holder.collectView = (ImageView) convertView.findViewById(R.id.id_item_albumdetail_btn_collect);
                holder.itemView = convertView.findViewById(R.id.rlRoot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind because a recycled holder may have belonged to another row.
            holder.position = position;
            MsgEntity.SearchMedia item = results.get(position);


            // The selected row's whole name is colored RGB (0, 194, 222) with a span; other rows
            // get plain text, which also clears a span left by recycling.
            if (selectedIndex == position) {
                SpannableStringBuilder span = new SpannableStringBuilder(item.name);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 194, 222));
                span.setSpan(colorSpan, 0, item.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameView.setText(span);
            } else {
                holder.nameView.setText(item.name);
            }

            if (playingIndex == position) {
                holder.tryView.setBackgroundResource(R.drawable.song_try_pressed);
            } else {
                holder.tryView.setBackgroundResource(R.drawable.song_try_normal);
            }

            if (UserSession.isLoggedIn()) {

                // An item counts as collected if its id, as a string, is in either cached id set;
                // for example, id 57 is looked up as "57".
                if (MessageCache.getInstance().getOneIds().contains(item.id + "") ||
                        MessageCache.getInstance().getZeroIds().contains(item.id + "")) {

                    holder.collectView.setBackgroundResource(R.drawable.store_pressed);
                    if (uncollectListener != null) {
                        // One listener instance serves every row, and this position tag is how it
                        // learns which result was tapped.
                        holder.collectView.setTag(position);
                        holder.collectView.setOnClickListener(uncollectListener);
                    }
                } else {
                    holder.collectView.setBackgroundResource(R.drawable.store_normal);
                    if (collectListener != null) {
                        holder.collectView.setTag(position);
                        holder.collectView.setOnClickListener(collectListener);
                    }
                }


            } else {
                // Logged-out users get no collect button at all.
                holder.collectView.setVisibility(View.GONE);
            }


            if (listenListener != null) {
                holder.listenView.setTag(position);
                holder.listenView.setOnClickListener(listenListener);
            }

            if (itemListener != null) {
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(itemListener);
            }
            return convertView;
        }

        public class ViewHolder {
            int position;
            public TextView nameView;
            public ImageView listenView;
            public ImageView tryView;
            public ImageView collectView;
            public View itemView;
        }


    }


    void collectMedia(MsgEntity.MediaItem mediaItem) {

        // A null item or id 0 is refused with a toast before the cache or the network is touched.
        if (mediaItem != null && mediaItem.id != 0) {
            ArrayList<MsgEntity.MediaItem> mediaArray = null;

            // Type 1 items count against the one-marked list; every other type counts against the
            // zero-marked list.
            if (mediaItem.type == 1) {
                mediaArray = MessageCache.getInstance().getOneMarked();
            } else {
                mediaArray = MessageCache.getInstance().getZeroMarked();
            }

            // Each list is capped at 20: with 20 already marked the add is refused with a toast,
            // and with 19 it goes ahead.
            if (mediaArray != null && mediaArray.size() >= 20) {
                PixelUtils.showToast("收藏数量不能超过20个");
            } else {

                showLoading("正在收藏中，请稍候...");
                // The target list id comes from MessageCache for the item's type, and the callback
                // is handed the item itself.
                ToyApi.album.addMedia(MessageCache.getInstance().getCurrentId(mediaItem.type),
                        mediaItem.id, new CollectSearchCallback(this, mediaItem));
            }

        } else {
            PixelUtils.showToast("不能收藏");
        }


    }


    void uncollectMedia(MsgEntity.MediaItem mediaItem) {
        // Same check as collectMedia but with no size limit; a null item or id 0 shows a
        // removal-failed toast.
        if (mediaItem != null && mediaItem.id != 0) {
            showLoading("正在移除中，请稍候...");
            ToyApi.album.removeMedia(MessageCache.getInstance().getCurrentId(mediaItem.type),
                    mediaItem.id, new UncollectSearchCallback(this, mediaItem));
        } else {
            PixelUtils.showToast("移除失败");
        }


    }


}
