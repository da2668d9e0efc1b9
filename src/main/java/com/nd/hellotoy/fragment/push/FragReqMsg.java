/*
 * Lists one sender's request messages in a pull-to-refresh list, 15 per page. initView reads the
 * sender, binds ReqMsgAdapter to the items list, asks for sender info and loads page 1 through
 * RefreshCallback. Later pulls go through LoadMoreListener. Unlike the other lists here, the load
 * callback gets only the fragment, not the requested page.
 */
package com.nd.hellotoy.fragment.push;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nd.httpcloud.async.abs.callback.DefaultCallback;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.famlink.R;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.request.message.MsgListRequest;
import com.nd.toy.api.request.message.SenderInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求消息
 */
public class FragReqMsg extends FragTitleListBase {

    /**
     * Larger than the page size of 10 used by the other lists.
     */
    static final int PAGE_SIZE = 15;
    private static final String KEY_SENDER = "key_sender";
    private static final String KEY_SOUR_TOY_ID = "sour_toy_id";
    private static final String KEY_TARGET_TOY_ID = "target_toy_id";

    private static final String KEY_SOUR_TOY_NAME = "sour_toy_name";
    private static final String KEY_TARGET_TOY_NAME = "target_toy_name";
    private static final String KEY_DESC = "desc";

    /**
     * -1 without arguments, or 0 if the arguments lack KEY_SENDER.
     */
    private long sender = -1;

    int page = 1;
    boolean hasMore = true;

    List<PushLogMessage> items;
    ReqMsgAdapter adapter;

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new LoadMoreListener(this);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle("请求消息");

        if (getArguments() != null)
            sender = getArguments().getLong(KEY_SENDER);

        // Created before the adapter and the first request, since both refer to this list.
        items = new ArrayList<>();
        setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);
        adapter = new ReqMsgAdapter(context, items);
        listView.setAdapter(adapter);

        loadSenderInfo();

        loadMessages(page);
    }

    private void loadSenderInfo() {
        new SenderInfoRequest().request(sender, new DefaultCallback());
    }

    /**
     * Each call sends a fresh request. The page to fetch is passed in and is not recorded here.
     */
    final void loadMessages(final int requestedPage) {
        new MsgListRequest().request(sender, requestedPage, PAGE_SIZE, new RefreshCallback(this));
    }

    public class ReqMsgAdapter extends BaseListAdapter<PushLogMessage> {

        public ReqMsgAdapter(Context context, List<PushLogMessage> message) {
            super(context, message);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, PushLogMessage item) {
            if (null == convertView) {
                // Inflated once per row and reused afterwards through convertView.
                convertView = inflater.inflate(R.layout.item_message, null);
            }
            CustomCircleImageView ivAvatar = (CustomCircleImageView) convertView.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvAgree = (TextView) convertView.findViewById(R.id.tvAgree);
            return convertView;
        }
    }

    /**
     * Only the sender goes into the arguments, and initView reads it back under KEY_SENDER.
     */
    public static Bundle buildArguments(long sender) {
        Bundle args = new Bundle();
        args.putLong(KEY_SENDER, sender);
        return args;
    }
}
