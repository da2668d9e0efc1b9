/*
 * Lists one sender's announcement-style messages, with image, dates and a look-up area, loaded
 * page by page through pull-to-refresh. initView picks the title from the sender, binds
 * OfficeEventAdapter to the shared items list and requests page 1. OfficeEventLoadCallback
 * prepends results and advances page, and OfficeEventRefreshListener requests the current page on
 * each pull. OfficeEventItemClickListener opens a message's URL in FragCommonWeb.
 */
package com.nd.hellotoy.fragment.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nd.httpcloud.async.abs.callback.DefaultCallback;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.famlink.R;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.request.message.MsgListRequest;
import com.nd.toy.api.request.message.SenderInfoRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公告消息
 */
public class FragMsgOfficeEvent extends FragTitleListBase {
    static final int PAGE_SIZE = 10;

    private static final String KEY_SENDER = "key_sender";

    /**
     * -1 without arguments, or 0 if the arguments lack KEY_SENDER.
     */
    private long sender = -1;

    List<PushLogMessage> items;
    OfficeEventAdapter adapter;

    int page = 1;
    boolean hasMore = true;
    private AdapterView.OnItemClickListener itemClickListener = new OfficeEventItemClickListener(this);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (getArguments() != null)
            sender = getArguments().getLong(KEY_SENDER);

        // Only senders 431 and 432 get a title here. Any other sender keeps the title the base
        // class set.
        if (sender == 431)
            titleBar.setTitle("官方动态");
        else if (sender == 432)
            titleBar.setTitle("育儿知识");

        items = new ArrayList<>();
        setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // refreshListener is declared further down but is already set here, because field
        // initializers run during construction, before initView.
        listView.setOnRefreshListener(refreshListener);
        listView.getRefreshableView().setDivider(null);
        adapter = new OfficeEventAdapter(context, items);
        listView.setAdapter(adapter);
        // Item clicks open the message URL. Rows without a URL do nothing.
        listView.setOnItemClickListener(itemClickListener);

        // Unlike FragMsgCenter, the message request goes out before the sender-info request.
        // Neither depends on the other.
        loadMessages(page);
        loadSenderInfo();
    }

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new OfficeEventRefreshListener(this);

    private void loadSenderInfo() {
        new SenderInfoRequest().request(sender, new DefaultCallback());
    }

    final void nextPage() {
        page++;
    }

    /**
     * requestedPage goes to the callback, which treats page 1 specially after page has moved on.
     */
    final void loadMessages(final int requestedPage) {

        new MsgListRequest().request(sender, requestedPage, PAGE_SIZE, new OfficeEventLoadCallback(this,requestedPage));

    }

    public class OfficeEventAdapter extends BaseListAdapter<PushLogMessage> {

        public OfficeEventAdapter(Context context, List<PushLogMessage> message) {
            super(context, message);

        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, PushLogMessage item) {
            // Inflated once per row and reused afterwards, so each view below is rebound on every
            // call.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_offical_event, null);
            }

            // Seconds to milliseconds, as in the other message lists.
            Date date = new Date(item.msgTime * 1000L);

            TextView tvTime = (TextView) findChild(convertView, R.id.tvTime);
            // A new formatter is made per row, using the device's default locale and time zone.
            // tvTime shows date and time joined by a dash, and tvDate shows only the date.
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd-HH:mm").format(date));

            TextView tvTitle = (TextView) findChild(convertView, R.id.tvTitle);
            tvTitle.setText(item.msgTitle);

            TextView tvDate = (TextView) findChild(convertView, R.id.tvDate);
            tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));

            ImageView ivPicture = (ImageView) findChild(convertView, R.id.ivPicture);
            // Called on every bind, so a recycled row is pointed at this item's image.
            ImageLoaderUtils.getInstance().displayImage(item.msgImg,ivPicture);

            TextView tvDetail = (TextView) findChild(convertView, R.id.tvDetail);
            tvDetail.setText(item.msgContent);

            RelativeLayout rlLookUp = (RelativeLayout) findChild(convertView,R.id.rlLookUp);

            // Messages without a URL hide the look-up area, and the click listener ignores them
            // too.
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
