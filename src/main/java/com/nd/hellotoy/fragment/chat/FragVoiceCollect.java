/*
 * Favorite voices screen: a pull-to-refresh list shows saved voice entries with remark and date,
 * rendered by VoiceCollectAdapter from the voices list. loadVoices asks ToyApi for one page of ten
 * favorites with FavMailCallback as the receiver, and pulling at the list's end goes to
 * VoiceCollectRefreshListener. showItemMenu offers edit and delete actions that work on
 * selectedVoice: editing opens an input dialog handled by RenameMailDialogCallback, and deleting
 * calls the API with DeleteMailCallback. The listeners and callbacks are separate classes that
 * each receive this fragment.
 */
package com.nd.hellotoy.fragment.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音收藏界面
 */
public class FragVoiceCollect extends BaseFragment {

    private CustomTitleView titleView;
    PullToRefreshListView listView;
    VoiceCollectAdapter adapter;
    ArrayList<MsgEntity.MailEntry> voices = new ArrayList<MsgEntity.MailEntry>();
    /**
     * pageIndex, nextPage and totalPages track paging; a totalPages of 0 means no page count is
     * known yet, which loadVoices treats as more to load.
     */
    int pageIndex = 1;
    int nextPage = 1;
    int totalPages = 0;
    RelativeLayout emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    /**
     * The entry the item menu acts on; while it is null, editSelectedRemark and
     * deleteSelectedVoice do nothing.
     */
    MsgEntity.MailEntry selectedVoice = null;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_voice_collect;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        listView = (PullToRefreshListView) findView(R.id.lvCollectList);
        emptyView = (RelativeLayout) findView(R.id.view_empty);
        emptyView.setOnClickListener(new VoiceCollectClickListener(this));
        emptyImageView = (ImageView) findView(R.id.view_empty_img);
        emptyTextView = (TextView) findView(R.id.view_empty_txt);
        adapter = new VoiceCollectAdapter(context, voices);
        listView.setAdapter(adapter);
        // Only pulling up from the end of the list triggers the refresh listener; pulling down at
        // the top does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new VoiceCollectRefreshListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle("语音收藏");
        emptyImageView.setImageResource(R.drawable.no_data_hint);
        emptyTextView.setText("还没有收藏语音哦!\n在“我的家庭圈”里长按语音收藏哦！");

        // The first load asks for page 1, and since totalPages starts at 0 this request is always
        // sent.
        loadVoices(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    void showItemMenu(View anchor) {
        com.cy.widgetlibrary.view.PopupMenuView menus = new com.cy.widgetlibrary.view.PopupMenuView(context, true);
        com.cy.widgetlibrary.view.MenuItem menu;
        // The ids are the shared VoiceMessageManager menu constants; the divider separates the
        // edit item from the delete item below it.
        menu = new com.cy.widgetlibrary.view.MenuItem(VoiceMessageManager.MENU_ITEM_EDIT_REMARK, "改备注", 0);
        menu.setDivider(true);
        menus.addItem(menu);
        menu = new com.cy.widgetlibrary.view.MenuItem(VoiceMessageManager.MENU_ITEM_DELETE, "删除", 0);
        menus.addItem(menu);
        menus.setOnMenuItemClickListener(menuItemListener);
        menus.show(anchor);
    }

    com.cy.widgetlibrary.view.PopupMenuView.OnItemClickListener menuItemListener = new VoiceCollectMenuListener(this);

    final void editSelectedRemark() {
        if (selectedVoice != null) {
            showRemarkDialog(selectedVoice);
        }
    }

    final void deleteSelectedVoice() {
        if (selectedVoice != null) {
            deleteVoice(selectedVoice);
        }
    }

    /**
     * 修改备注dialog
     *
     */
    private void showRemarkDialog(MsgEntity.MailEntry voice) {
        InputDialog dialog = new InputDialog(context, true, new RenameMailDialogCallback(this, voice));
        // The remark is limited to 16 characters, and the field starts filled with the entry's
        // current remark.
        dialog.setMaxLength(16);
        dialog.show("修改备注", "备注名", voice.remark);
    }

    final void loadVoices(int page) {
        // A page is requested when no count is known yet or pageIndex is still below totalPages;
        // with pageIndex 3 and totalPages 3 the toast is shown instead.
        if (totalPages == 0 || pageIndex < totalPages) {
            ToyApi.mailApi.getFavorites(page, 10, new FavMailCallback(this));
        } else {
            ToastHelper.show("没有更多语音收藏了");
            // No request is sent on this path, so StopLoadingRunnable is posted after 500 ms
            // rather than waiting for a callback.
            AppContextHolder.postDelayed(new StopLoadingRunnable(this), 500L);
        }
    }

    private void deleteVoice(MsgEntity.MailEntry voice) {
        if (voice == null) return;
        // The request is keyed by the entry's id, and the entry itself goes to DeleteMailCallback.
        ToyApi.mailApi.deleteFavorite(voice.id, new DeleteMailCallback(this, voice));
    }

    class VoiceCollectAdapter extends com.cy.widgetlibrary.base.BaseListAdapter<MsgEntity.MailEntry> {

        public VoiceCollectAdapter(Context context, List<MsgEntity.MailEntry> list) {
            super(context, list);
        }

        /**
         * These view fields are overwritten on every getItemView call and only hold the row being
         * bound at that moment.
         */
        CustomCircleImageView avatarView;
        TextView nameView;
        TextView timeView;
        RelativeLayout contentView;

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, MsgEntity.MailEntry item) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FragVoiceCollect.this.context).inflate(R.layout.item_voice_collect, parent, false);
            }
            // Children are looked up on each bind, whether the row view was just inflated or
            // recycled.
            avatarView = (CustomCircleImageView) findChild(convertView, R.id.ivAvatar);
            nameView = (TextView) findChild(convertView, R.id.tvName);
            timeView = (TextView) findChild(convertView, R.id.tvTime);
            contentView = (RelativeLayout) findChild(convertView, R.id.rlContent);

            nameView.setText(item.remark);
            // An empty time clears the time view. A "date time" value whose date splits
            // into three dash parts is shown as "MM月dd日" from the second and third parts. Any
            // other date half is shown as it is, and a value with no space is shown whole.
            if (!TextUtils.isEmpty(item.time)) {
                if (item.time.contains(" ")) {
                    String[] dateTime = item.time.split(" ");
                    String[] date = dateTime[0].split("-");
                    if (date != null && date.length == 3) {
                        timeView.setText(date[1] + "月" + date[2] + "日");
                    } else {
                        timeView.setText(dateTime[0]);
                    }
                } else {
                    timeView.setText(item.time);
                }
            } else {
                timeView.setText("");
            }

            // Each row's content view carries its position as tag and shares the same click and
            // long-click listener instances, which are created once per fragment below.
            contentView.setTag(position);
            contentView.setOnLongClickListener(longClickListener);
            contentView.setOnClickListener(clickListener);
            return convertView;
        }
    }

    View.OnClickListener clickListener = new VoiceCollectItemClickListener(this);

    View.OnLongClickListener longClickListener = new VoiceCollectLongClickListener(this);
}
