/*
 * Shows the voice messages stored under one favourite, whose id and name come from the fragment
 * arguments. It fetches them through the mail API into a list shared with the adapter, and draws
 * own and other rows just like the chat screen. A tap on a row goes to a play toggle, and the
 * loop-play area starts a play-all routine. Playback is stopped when the fragment is destroyed.
 */
package com.nd.hellotoy.fragment.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.BaseView;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.content.ItemVoiceOther;
import com.nd.hellotoy.view.content.ItemVoiceSelf;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
* @Description: 收藏语音列表
*/
public class FragCollectItem extends BaseFragment{
    /* 参数 */
    public static String ARG_FAV_ID = "fav_id";
    /**
     * Argument keys; initData reads both, so a caller must put the id as a long and the name as a
     * string.
     */
    public static String ARG_FAV_NAME = "fav_name";

    /* 界面上的组件 */
    private CustomTitleView titleView;
    private ListView listView;
    private RelativeLayout loopPlayLayout;

    /* 收藏的语音数据 */
    ArrayList<MailItem> mailItems = new ArrayList<MailItem>();
    /* 数据适配器 */
    CollectAdapter adapter = null;
    int playingIndex = -1;

    /**
     * Stays 0 until initData reads the argument; it is the only value passed to the favourite
     * query.
     */
    private long favId = 0;
    private String favName = "";
    /**
     * Shared with playAllRunnable and the click listeners, which are bound to this fragment.
     */
    int playPosition = 0;
    Runnable playAllRunnable = new PlayAllRunnable(this);

    /* 循环播放按钮点击回调 */
    View.OnClickListener loopPlayClickListener = new PlayAllClickListener(this);
    /**
     * Passed as the row click listener, so tapping a message goes through the play toggle.
     */
    View.OnClickListener avatarClickListener = new PlayToggleClickListener(this);

    /**
     * Same row logic as the chat adapter, but long-click and checkbox listeners are null, so rows
     * here cannot be selected.
     */
    public class CollectAdapter extends BaseListAdapter<MailItem>
    {
        private final int viewTypeCount = 2;
        private final int typeSelf = 0;
        private final int typeOther = 1;

        /**
         * One default drawable, reused for every row whose avatar URL is empty.
         */
        Drawable avatarDefault = FragCollectItem.this.getResources().getDrawable(R.drawable.chat_avatar);

        public CollectAdapter(Context context, List<MailItem> list) {
            super(context, list);
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position)
        {
            if (items == null)
                return typeOther;

            MailItem item = items.get(position);
            MsgEntity.User user = AppUtils.UserSession.getCurrentUser();

            if (item == null || user == null)
                return typeOther;

            // Own messages use view type 0 and all others type 1, which keeps recycled views
            // matched to their cast in getItemView.
            if (item.getSenderId() == user.userId)
                return typeSelf;
            else
                return typeOther;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, MailItem item)
        {
            MsgEntity.User user = AppUtils.UserSession.getCurrentUser();

            /* 本人发出的消息 */
            boolean self = (user != null && item.getSenderId() == user.userId);
            boolean showDate = false;
            if (position > 0)
            {
                MailItem last = items.get(position - 1);
                // The threshold is 180 seconds; the first row always shows its date, and later
                // rows show it only after a gap of at least three minutes.
                showDate = ((item.getSendTime() - last.getSendTime()) >= 3 * 60 * 1000 / 1000 );
            }
            else
                showDate = true;

            BaseView itemView;
            if (convertView == null)
            {
                itemView = (self ? new ItemVoiceSelf(context) : new ItemVoiceOther(context));
            }
            else
                itemView = (self ? (ItemVoiceSelf)convertView : (ItemVoiceOther)convertView);

            if (self)
            {
                ItemVoiceSelf selfView = (ItemVoiceSelf)itemView;
                selfView.setData(position, item, showDate, avatarClickListener, null, null);
            }
            else
            {
                ItemVoiceOther otherView = (ItemVoiceOther)itemView;
                otherView.setData(position, item, showDate, avatarClickListener, null, null);
                // Only rows from other senders load an avatar.
                loadAvatar((ImageView)findChild(otherView, R.id.imgHead), item);
            }

            return itemView;
        }

        private void loadAvatar( ImageView imgHead, MailItem mail)
        {
            VoiceMessageManager messageManager = VoiceMessageManager.getInstance();
            // A non-empty URL is shown through the image loader, an empty one falls back to
            // avatarDefault.
            String url = messageManager.getUserIcon(mail.getSenderId(), mail.getSenderType(),
                    new CollectIconLoader(this, imgHead));
            if (!TextUtils.isEmpty(url))
            {
                ImageLoaderUtils.getInstance().displayImage(url, imgHead);
            }
            else
            {
                /* 未找到，加载缺省资源 */
                imgHead.setImageDrawable(avatarDefault);
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.frag_collect_item;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.getTxtCenter().setSingleLine();
        // The title stays on one line, at most 150 dp wide, and long favourite names end in an
        // ellipsis.
        titleView.getTxtCenter().setMaxWidth(DensityUtil.dpToPx(150));
        titleView.getTxtCenter().setEllipsize(TextUtils.TruncateAt.END);

        listView = (ListView)findView(R.id.lvList);
        loopPlayLayout = (RelativeLayout)findView(R.id.rlLoopPlay);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is built on mailItems before the query starts, so filling that list and
        // calling notifyDataSetChanged is what makes rows appear.
        adapter = new CollectAdapter(activity, mailItems);
        listView.setAdapter(adapter);

        // getArguments must not be null here, which means the fragment has to be created with the
        // argument bundle.
        Bundle bun = getArguments();
        favId = bun.getLong(ARG_FAV_ID);
        favName = bun.getString(ARG_FAV_NAME);
        titleView.setTitle(favName);

        loopPlayLayout.setOnClickListener(loopPlayClickListener);
        loadFavorite(favId);
    }

    private void loadFavorite( long id)
    {
        MailQueryCallback callback = new MailQueryCallback(this);
        // The result is delivered to a MailQueryCallback bound to this fragment.
        ToyApi.mailApi.getFavoriteMails(id, callback);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops any voice still playing so it does not go on after this screen is gone.
        stopPlayback();
    }

    /**
     * @Description: 暂停播放
     */
    final void stopPlayback()
    {
        // Does nothing when idle; otherwise the playing position is reset to -1 and the rows are
        // redrawn.
        if (VoiceMessageManager.getInstance().isPlaying())
        {
            VoiceMessageManager.getInstance().stopPlaying();
            VoiceMessageManager.getInstance().setPlayingPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }
}
