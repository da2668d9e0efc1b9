/*
 * Lists MsgEntity.JoinRequest entries fetched through GroupManager, one row per request with
 * avatar and name, and asks for confirmation before a request is accepted or rejected. initView
 * reads the sender id from the arguments and queries that member when the id is 0 or more.
 * initData then sets up the title bar, binds MessageAdapter to the requests list and fetches
 * requests through MassageListListener. Row taps and long presses go to listener objects that
 * carry the row position, and the dialogs pass that position on to the accept and reject
 * listeners.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.nd.httpcloud.async.abs.callback.SimpleCallback;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.request.member.QueryMemberRequest;

import java.util.ArrayList;
import java.util.List;

public class FragMassageList extends BaseFragment {

    private static final String KEY_SENDER = "key_sender";

    private ListView listView;
    private CustomTitleView titleView;

    MessageAdapter adapter;

    /**
     * -1 means no sender. Bundle.getLong returns 0 for an absent key, so arguments without
     * KEY_SENDER still lead to a query for id 0.
     */
    private long senderId = -1L;

    ArrayList<MsgEntity.JoinRequest> requests = new ArrayList<MsgEntity.JoinRequest>() ;

    public static Bundle createArguments(long sender) {
        Bundle args = new Bundle();
        args.putLong(KEY_SENDER, sender);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater,
                     ViewGroup container, Bundle savedInstanceState) {
        titleView = findView(R.id.vTitle);
        listView = findView(R.id.lvList);
        if(getArguments()!= null) {
            // A failure is swallowed and senderId keeps its previous value.
            try {
                senderId = getArguments().getLong(KEY_SENDER);
            } catch (Exception e) {
            }
        }
        if (senderId >= 0) {
            loadSenderInfo();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle("请求中心");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setOnClickListener(new MassageBackClickListener(this));
        adapter = new MessageAdapter(context, requests);
        listView.setAdapter(adapter);
        loadRequests();
    }

    private void loadSenderInfo() {
        QueryMemberRequest loader = new QueryMemberRequest();
        // The query's result goes to a plain SimpleCallback and is not used in this fragment.
        loader.query(senderId, new SimpleCallback());
    }

    public class MessageAdapter extends BaseListAdapter<MsgEntity.JoinRequest> {
        /**
         * Reference to the enclosing fragment for code that holds the adapter; the listeners below
         * receive the adapter itself.
         */
        final FragMassageList massageList = FragMassageList.this;

        public MessageAdapter(Context context, List<MsgEntity.JoinRequest> datas) {
            super(context, datas);
        }

        @Override
        protected View getItemView(final int position, View convertView,
                            ViewGroup parent, MsgEntity.JoinRequest item) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_message, parent, false);
                holder = new ViewHolder();
                holder.avatar = (CustomCircleImageView) convertView
                        .findViewById(R.id.ivAvatar);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tvName);
                holder.agreeText = (TextView) convertView
                        .findViewById(R.id.tvAgree);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // New listeners are attached on every bind, so a recycled row's listeners always carry
            // its current position.
            holder.agreeText.setOnClickListener(new MassageItemClickListener(this, position));
            convertView.setOnLongClickListener(new MassageItemLongClickListener(this, position));

            // The row data comes from the fragment's requests list by position, not from the item
            // argument.
            MsgEntity.JoinRequest request = requests.get(position);
            ImageLoaderUtils.getInstance().displayImage(request.avatarUrl, holder.avatar);
            holder.nameText.setText(request.name);

            return convertView;
        }

        private class ViewHolder {
            public CustomCircleImageView avatar;
            public TextView nameText;
            public TextView agreeText;
        }
    }

    /**
     * The confirm button gets the position and the dialog itself; cancel goes to
     * DialogDismissClickListener.
     */
    final void showAddDialog(final int position) {
        final ChangeSubscribeDialog addDialog = new ChangeSubscribeDialog(context);
        addDialog.setMessage("确定同意加入 ？");
        addDialog.getConfirmButton().setOnClickListener(new AcceptRequestClickListener(this, position, addDialog));
        addDialog.getCancelButton().setOnClickListener(new DialogDismissClickListener(this, addDialog));
        addDialog.show();
    }

    /**
     * Built like the accept dialog, except that cancel goes to ListDialogDismissClickListener.
     */
    final void showRejectDialog(int position) {
        final ChangeSubscribeDialog rejectDialog = new ChangeSubscribeDialog(context);
        rejectDialog.setMessage("确定拒绝加入 ？");
        rejectDialog.getConfirmButton().setOnClickListener(new RejectRequestClickListener(this, position, rejectDialog));
        rejectDialog.getCancelButton().setOnClickListener(new ListDialogDismissClickListener(this, rejectDialog));
        rejectDialog.show();

    }

    /**
     * Refetches the join requests, and MassageListListener receives the result.
     */
    public void loadRequests() {
        GroupManager.getInstance().fetchJoinRequests(new MassageListListener(this));
    }
}
