/*
 * Shows requests from one sender and lets the user accept or refuse them. Loading works as in the
 * other message lists: ReqCenterLoadCallback prepends each page, and ReqCenterRefreshListener asks
 * for the current page on a pull from the top. Rows of type "apply" get an agree button, and a
 * long press on any row opens a refuse menu. Both paths end in handleRequest, whose
 * ReqCenterHandleCallback hides the loading indicator and drops handled rows from items.
 */
package com.nd.hellotoy.fragment.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nd.httpcloud.async.abs.callback.DefaultCallback;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.time.TimeFormatter;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.request.message.MsgListRequest;
import com.nd.toy.api.request.message.SenderInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求中心
 */
public class FragReqCenter extends FragTitleListBase {

    static final int PAGE_SIZE = 10;
    /**
     * The load callback compares with it when deciding to scroll to the bottom.
     */
    static final int INITIAL_PAGE = 1;
    private static final String KEY_SENDER = "key_sender";

    /**
     * -1 without arguments, or 0 if the arguments lack KEY_SENDER.
     */
    private long sender = -1;
    int page = INITIAL_PAGE;
    boolean hasMore = true;
    List<PushLogMessage> items;
    ReqCenterAdapter adapter;

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new ReqCenterRefreshListener(this);
    private AdapterView.OnItemLongClickListener longClickListener = new ReqCenterItemLongClickListener(this);

    @Override
    protected int getLayoutId() {
        // This layout must contain view_empty, which initView attaches as the list's empty view.
        return R.layout.frag_default_list_contain_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle("请求中心");
        if (getArguments() != null)
            sender = getArguments().getLong(KEY_SENDER);

        items = new ArrayList<>();
        setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);
        adapter = new ReqCenterAdapter(context, items);
        listView.setAdapter(adapter);
        // The long-click listener goes on the inner ListView. ReqCenterItemLongClickListener
        // shifts its positions by one before indexing items.
        listView.getRefreshableView().setOnItemLongClickListener(longClickListener);

        //加载信息
        loadSenderInfo();
        loadRequests(page);

        View empty = findView(R.id.view_empty);
        // While items is empty the list shows this view, including before the first page arrives.
        listView.setEmptyView(empty);
    }

    final void nextPage() {
        page++;
    }

    private void loadSenderInfo() {
        new SenderInfoRequest().request(sender, new DefaultCallback());
    }

    /**
     * The callback keeps requestedPage so it can still recognise INITIAL_PAGE after page has moved
     * on.
     */
    final void loadRequests(final int requestedPage) {
        new MsgListRequest().request(sender, requestedPage, PAGE_SIZE, new ReqCenterLoadCallback(this,requestedPage));
    }

    public class ReqCenterAdapter extends BaseListAdapter<PushLogMessage> {

        // Owning fragment, used by the agree button listener
        final FragReqCenter center = FragReqCenter.this;

        public ReqCenterAdapter(Context context, List<PushLogMessage> message) {
            super(context, message);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, final PushLogMessage item) {
            if (null == convertView) {
                // Inflated once per row and reused, so the agree button and look-up area are reset
                // on every bind.
                convertView = inflater.inflate(R.layout.item_msg_center, null);
            }
            TextView tvTime = (TextView) findChild(convertView, R.id.tvTime);
            tvTime.setText(TimeFormatter.formatTime(FragReqCenter.this.context, item.msgTime * 1000L));
            TextView tvTitle = (TextView) findChild(convertView, R.id.tvTitle);
            tvTitle.setText(item.msgTitle);
            TextView tvDate = (TextView) findChild(convertView, R.id.tvDate);
            tvDate.setText(TimeFormatter.formatDate(FragReqCenter.this.context, item.msgTime * 1000L));
            TextView tvDetail = (TextView) findChild(convertView, R.id.tvDetail);
            tvDetail.setText(item.msgContent);

            //同意按钮的处理
            TextView tvAgree = (TextView) findChild(convertView, R.id.tvAgree);
            // Only a msgType of exactly "apply" can be agreed to. Hiding the button otherwise also
            // resets recycled rows.
            if ("apply".equals(item.msgType)) {
                tvAgree.setVisibility(View.VISIBLE);
                tvAgree.setText("同意");
                // A new listener is made per bind, so a recycled row's button acts on the item it
                // shows now.
                tvAgree.setOnClickListener(new ReqCenterAgreeClickListener(this,item));
            } else {
                tvAgree.setVisibility(View.GONE);
            }

            RelativeLayout rlLookUp = (RelativeLayout) findChild(convertView,R.id.rlLookUp);
            if (TextUtils.isEmpty(item.msgUrl)){
                rlLookUp.setVisibility(View.GONE);
            }else{
                rlLookUp.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * The menu's only entry is refuse. ReqCenterDialogListener acts on getId() 0 and calls
     * handleRequest with agree false.
     */
    void showRequestMenu(View view, final PushLogMessage item) {
        PopupMenuView menu = new PopupMenuView(context, true);
        menu.addItem(new MenuItem(0, "拒绝", 0));
        menu.setOnMenuItemClickListener(new ReqCenterDialogListener(this,item));
        menu.show(view);
    }

    public static Bundle buildArguments(long sender) {
        Bundle args = new Bundle();
        args.putLong(KEY_SENDER, sender);
        return args;
    }

    /**
     * Reads the "apply" entry of msgObj and parses its string form as JSON. Any exception thrown
     * while reading or parsing gives null.
     */
    private MsgEntity.JoinRequest parseApplyInfo(PushLogMessage item) {
        MsgEntity.JoinRequest ai = null;
        try {
            ai = MsgEntity.JoinRequest.fromJson(item.msgObj.get("apply").toString());
        } catch (Exception e) {
        }
        return ai;

    }

    /**
     * Shared by agree and refuse. An unparsable request ends with a toast before the loading
     * indicator appears. Otherwise the indicator stays up until ReqCenterHandleCallback hides it,
     * on success or failure.
     */
    void handleRequest(PushLogMessage msg, boolean agree) {
        MsgEntity.JoinRequest apply = parseApplyInfo(msg);
        if (apply == null) {
            PixelUtils.showToast("请求无效");
            return;
        }

        showLoading("处理中，请稍候..");
        // Agree is sent as 1 and refuse as 0, together with the apply id and the message id.
        ToyApi.group.handleJoinRequest(apply.applyId, agree ? 1 : 0, msg.msgId, new ReqCenterHandleCallback(this,agree,msg));
    }
}
