/*
 * Group-chat tab: it shows the family group kept in UserSession and a list of push-log senders,
 * and reports their unread sum to the host through OnCountChangedListener. Data comes from two
 * async calls, GroupManager's group-role query and the push-log post. The group query's callback
 * posts GroupChatReloadRunnable to the main thread. Three EventBus listeners, registered in
 * initData and removed in onDestroy, rerun these fetches on RefreshEvent, on ReloadEvent and on a
 * tapped notification. refreshViews is the one place that redraws both the group entry and the
 * sender list.
 */
package com.nd.hellotoy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.Constants;
import com.nd.hellotoy.bs.process.NotifyMgr;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.time.TimeFormatter;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.model.MessageSummary;
import com.nd.toy.api.net.ApiEndpoints;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲子圈: the family group entry and the push-log senders (0 消息中心, 1 请求中心, 431 官方动态, 432 育儿知识)
 * with their unread counts.
 */
public class FragGroupChat extends BaseFragment {

	/**
	 * Told the unread sum each time refreshViews runs, including 0 when no sender has unread
	 * messages.
	 */
	public interface OnCountChangedListener {
		void onCountChanged(int count);
	}

	/** The group or its members changed: fetch the group again. */
	public static class RefreshEvent {
	}

	/** A push-log message came in: fetch the senders again. */
	public static class ReloadEvent {
	}

	/** The family group entry: type 1 (no group yet) opens the search-and-add screen, 0 the chat. */
	static class ChatItem {
		/**
		 * Set only in refreshViews, so it reflects the group kept in UserSession at the last
		 * redraw.
		 */
		int itemType;

		int getItemType() {
			return itemType;
		}
	}

	private OnCountChangedListener listener;
	final ChatItem chatItem = new ChatItem();
	/**
	 * The adapter holds this same list, so it must be changed in place. refreshViews then notifies
	 * the adapter.
	 */
	final List<MessageSummary> senders = new ArrayList<>();
	private SenderAdapter adapter;
	private ImageView groupIcon;
	private TextView groupName;
	private TextView groupSubtitle;

	public void setListener(OnCountChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_group_chat;
	}

	@Override
	protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CustomTitleView titleView = findView(R.id.vTitle);
		titleView.getTxtLeft().setVisibility(View.INVISIBLE);
		titleView.setTitle(R.string.ParentChildCircle);

		View circleLayout = findView(R.id.circleLayout);
		circleLayout.setOnClickListener(new GroupChatNavClickListener(this));
		groupIcon = (ImageView) circleLayout.findViewById(R.id.ivAvatar);
		groupName = (TextView) circleLayout.findViewById(R.id.tvName);
		groupSubtitle = (TextView) circleLayout.findViewById(R.id.tvSubtitle);

		ListView listView = findView(R.id.lvList);
		adapter = new SenderAdapter(context, senders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupChatSenderClickListener(this));
		// Shows the kept group straight away, before any fetch returns. It needs the views found
		// above, or refreshViews throws.
		refreshViews();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Each listener object is registered separately, and EventBus finds the onEventMainThread
		// method on each one. They stay registered until onDestroy.
		EventBus.getDefault().register(refreshListener);
		EventBus.getDefault().register(reloadListener);
		EventBus.getDefault().register(notifyListener);
		// Fetches at start whatever the network state; refresh(false) is left to callers.
		refresh(true);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(refreshListener);
		EventBus.getDefault().unregister(reloadListener);
		EventBus.getDefault().unregister(notifyListener);
		super.onDestroy();
	}

	/** Messages read on a sender's screen count no more once the tab shows again. */
	@Override
	public void onUserVisible(boolean visible) {
		if (visible) {
			loadSenders();
		}
	}

	/** Online the group and the senders are fetched again; offline the kept ones are shown. */
	public void refresh(boolean connected) {
		if (connected) {
			// Both calls are asynchronous and finish in any order, so the views may be redrawn
			// more than once.
			GroupManager.getInstance().queryGroupRole(groupListener);
			loadSenders();
		} else {
			refreshViews();
		}
	}

	final void loadSenders() {
		// Sends empty parameters; GroupChatPushLogCallback receives the reply together with this
		// fragment.
		ToyApi.post(ApiEndpoints.userGetPushLog, ToyApi.params(), new GroupChatPushLogCallback(this));
	}

	/** Shows the group (or the invitation to join one) and the senders, and reports their unread sum. */
	final void refreshViews() {
		MsgEntity.GroupDetial group = UserSession.getGroupDetail();
		chatItem.itemType = group == null ? 1 : 0;
		// The default avatar is set first, so a group without a url, or a reused image, never
		// shows a stale picture; displayImage replaces it once the image loads.
		groupIcon.setImageResource(R.drawable.group_chat_default_avatar);
		if (group == null) {
			groupName.setText(R.string.MyFamilyCircle);
			groupSubtitle.setText(R.string.HurryUpToJoinTheFamilyCircleEnjoyHappyTime);
		} else {
			if (!TextUtils.isEmpty(group.url)) {
				ImageLoaderUtils.getInstance().displayImage(group.url, groupIcon);
			}
			groupName.setText(group.groupName);
			groupSubtitle.setText(R.string.VoiceChat);
		}
		adapter.notifyDataSetChanged();

		// For example, senders with 2 and 3 unread report 5.
		int count = 0;
		for (MessageSummary item : senders) {
			count += item.unreadCount;
		}
		if (listener != null) {
			listener.onCountChanged(count);
		}
	}

	static int senderName(long sender) {
		// Any sender other than the request center, 431 and 432, including 0, falls through to the
		// message center.
		if (sender == Constants.NumberConstants.REQUEST_CENTER_SENDER) {
			return R.string.FriendsNotice;
		} else if (sender == 431) {
			return R.string.OfficialDynamic;
		} else if (sender == 432) {
			return R.string.ParentingKnowledge;
		}
		return R.string.MessageCenter;
	}

	static int senderIcon(long sender) {
		// Uses the same sender mapping as senderName; keep the two in step.
		if (sender == Constants.NumberConstants.REQUEST_CENTER_SENDER) {
			return R.drawable.push_frend_apply;
		} else if (sender == 431) {
			return R.drawable.push_offical_event;
		} else if (sender == 432) {
			return R.drawable.push_raise_child;
		}
		return R.drawable.push_msg_center;
	}

	/** Rows of the senders: 0 and 1 as the maker's own, 431 and 432 as official accounts. */
	class SenderAdapter extends BaseListAdapter<MessageSummary> {

		SenderAdapter(Context context, List<MessageSummary> items) {
			super(context, items);
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// 431 and 432 use the official-account layout, and 0 and 1 use the other. This must
			// match the inflate choice below, because ListView recycles a view only within its own
			// type.
			return getItem(position).msgFrom > 1 ? 1 : 0;
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent, MessageSummary item) {
			if (convertView == null) {
				convertView = inflater.inflate(item.msgFrom > 1 ? R.layout.group_chat_offical_account
						: R.layout.item_group_chat_company, null);
			}
			ImageView ivAvatar = findChild(convertView, R.id.ivAvatar);
			ivAvatar.setImageResource(senderIcon(item.msgFrom));
			TextView tvName = findChild(convertView, R.id.tvName);
			tvName.setText(senderName(item.msgFrom));
			TextView tvSubtitle = findChild(convertView, R.id.tvSubtitle);
			tvSubtitle.setText(item.msgTitle);
			TextView tvTime = findChild(convertView, R.id.tvTime);
			// The L makes the product a long, so seconds near 1.7 billion do not overflow an int.
			tvTime.setText(TimeFormatter.formatTime(context, item.addTime * 1000L));
			TextView tvCount = findChild(convertView, R.id.tvCount);
			tvCount.setText(String.valueOf(item.unreadCount));
			// The badge is hidden when there is nothing unread.
			tvCount.setVisibility(item.unreadCount > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

	private BusEventListener.MainThreadListener<RefreshEvent> refreshListener = new BusEventListener.MainThreadListener<RefreshEvent>() {
		@Override
		public void onEventMainThread(RefreshEvent event) {
			// A refresh event fetches the group again, but not the senders.
			GroupManager.getInstance().queryGroupRole(groupListener);
		}
	};

	private BusEventListener.MainThreadListener<ReloadEvent> reloadListener = new BusEventListener.MainThreadListener<ReloadEvent>() {
		@Override
		public void onEventMainThread(ReloadEvent event) {
			loadSenders();
		}
	};

	/** A tapped mail notification opens the chat once the main screen is back in front. */
	private BusEventListener.MainThreadListener<NotifyMgr.NotifyEvent> notifyListener = new BusEventListener.MainThreadListener<NotifyMgr.NotifyEvent>() {
		@Override
		public void onEventMainThread(NotifyMgr.NotifyEvent event) {
			if (UserSession.getGroupDetail() != null) {
				// Posting with delay 0 runs the opener after the current main-thread work, that
				// is, after this event's dispatch. Nothing happens without a group.
				AppContextHolder.postDelayed(new GroupChatOpenChatRunnable(FragGroupChat.this), 0);
			}
		}
	};

	private GroupManager.GroupConfirmListener groupListener = new GroupManager.GroupConfirmListener() {
		@Override
		public void onSuccess() {
			// Success and failure both redraw on the main thread, so a failed query still shows
			// the group kept in the session.
			AppContextHolder.postDelayed(new GroupChatReloadRunnable(FragGroupChat.this), 0);
		}

		@Override
		public void onFailure() {
			AppContextHolder.postDelayed(new GroupChatReloadRunnable(FragGroupChat.this), 0);
		}
	};

	/**
	 * Any screen can ask this tab to fetch the group again without holding a reference to it.
	 */
	public static void postRefreshEvent() {
		EventBus.getDefault().post(new RefreshEvent());
	}

	public static void postReloadEvent() {
		EventBus.getDefault().post(new ReloadEvent());
	}
}
