/*
 * Shows one sender's pushed messages in a pull-to-refresh list that grows upward. initView reads
 * the sender from the arguments, binds MsgCenterAdapter to the shared items list and requests page
 * 1. MsgCenterLoadCallback then prepends each batch, advances page and clears hasMore on a short
 * page. MsgCenterRefreshListener requests the current page on every pull from the top. Build the
 * arguments with buildArguments so that sender is set.
 */
package com.nd.hellotoy.fragment.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nd.httpcloud.async.abs.callback.DefaultCallback;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.time.TimeFormatter;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.request.message.MsgListRequest;
import com.nd.toy.api.request.message.SenderInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class FragMsgCenter extends FragTitleListBase {

    /**
     * Server page size. A response with fewer messages than this marks the end of the history.
     */
    static final int PAGE_SIZE = 10;
    private static final String KEY_SENDER = "key_sender";

    /**
     * Stays -1 when the fragment has no arguments. If arguments exist but lack the key,
     * Bundle.getLong gives 0.
     */
    private long sender = -1;
    /**
     * Next page to request. It starts at 1 and moves only on a successful load, so a failed load
     * retries the same page.
     */
    int page = 1;
    boolean hasMore = true;
    /**
     * Shared with the adapter and the load callback, which inserts into it, so it must exist
     * before the first request.
     */
    List<PushLogMessage> items;
    MsgCenterAdapter adapter;

    /**
     * Built during field initialization, before initView runs, so it is ready when initView
     * attaches it.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new MsgCenterRefreshListener(this);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle("消息中心");
        if (getArguments() != null)
            sender = getArguments().getLong(KEY_SENDER);

        items = new ArrayList<>();
        // Only a pull from the top triggers loading, and that is how further pages are fetched.
        setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);
        listView.getRefreshableView().setDivider(null);
        adapter = new MsgCenterAdapter(context, items);
        listView.setAdapter(adapter);

        //加载信息
        loadSenderInfo();
        loadMessages(page);
    }

    private void loadSenderInfo() {
        // The response goes to a DefaultCallback, and nothing in this class reads it.
        new SenderInfoRequest().request(sender, new DefaultCallback());
    }

    final void nextPage() {
        page++;
    }

    /**
     * requestedPage travels with the callback so it can still tell the first page apart after page
     * has been advanced.
     */
    final void loadMessages(final int requestedPage) {
        new MsgListRequest().request(sender, requestedPage, PAGE_SIZE, new MsgCenterLoadCallback(this,requestedPage));
    }

    public class MsgCenterAdapter extends BaseListAdapter<PushLogMessage> {

        public MsgCenterAdapter(Context context, List<PushLogMessage> message) {
            super(context, message);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, PushLogMessage item) {

            if (null == convertView) {
                // Rows are inflated once and reused through convertView, so every field below is
                // set on each call, including the visibility of the look-up area.
                convertView = inflater.inflate(R.layout.item_msg_center, null);
            }

            TextView tvTime = (TextView) findChild(convertView, R.id.tvTime);
            // msgTime is treated as seconds. Multiplying by 1000L gives epoch milliseconds in long
            // arithmetic, e.g. 1,500 s becomes 1,500,000 ms.
            tvTime.setText(TimeFormatter.formatTime(FragMsgCenter.this.context, item.msgTime * 1000L));
            TextView tvTitle = (TextView) findChild(convertView, R.id.tvTitle);
            tvTitle.setText(item.msgTitle);
            TextView tvDate = (TextView) findChild(convertView, R.id.tvDate);
            tvDate.setText(TimeFormatter.formatDate(FragMsgCenter.this.context, item.msgTime * 1000L));
            TextView tvDetail = (TextView) findChild(convertView, R.id.tvDetail);
            tvDetail.setText(item.msgContent);
            RelativeLayout rlLookUp = (RelativeLayout) findChild(convertView,R.id.rlLookUp);
            // The look-up area shows only when the message has a non-empty URL.
            if (TextUtils.isEmpty(item.msgUrl)){
                rlLookUp.setVisibility(View.GONE);
            }else{
                rlLookUp.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    public static Bundle buildArguments(long sender) {
        Bundle args = new Bundle();
        args.putLong(KEY_SENDER, sender);
        return args;
    }
}
