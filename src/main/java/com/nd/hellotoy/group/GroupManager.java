/*
 * Wraps the ToyApi.group requests for callers, adapting their listeners through callback classes
 * such as GroupOperationCallback and ExitGroupCallback. It keeps the group cached in UserSession
 * in step when members are removed locally. The instance is created lazily, and creating it
 * registers a broadcast receiver for group notification actions. It also clears chat history and
 * mail data, posts a member-quit event on EventBus for the session user, and downloads a URL
 * through AsyncHttp.
 */
package com.nd.hellotoy.group;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import cn.nd.httpcloud.async.AsyncHttp;
import cn.nd.httpcloud.utils.HttpLog;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.utils.AppUtils.FileUtils;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.listslideitem.ListViewCompat;
import com.nd.hellotoy.view.listslideitem.SlideView;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * <p>群组管理</p>
 */
public class GroupManager {
	
	public static class GroupRole
	{
		/**
		 * 群主
		 */
		public static final int OWNER = 0;
		
		/**
		 * 群组成员
		 */
		public static final int MEMBER = 1;
	}
	
	private GroupEventListener listener;
	
	private static GroupManager instance = null;
	
	private GroupManager()
	{
		// Registration happens inside the constructor, so it runs once for each GroupManager
		// created.
		registerGroupNotifyReceiver();
	}

	public static GroupManager getInstance()
	{
		// Creates the instance when none is stored yet and returns the stored one on later calls.
		if(instance == null)
		{
			synchronized(GroupManager.class)
			{
				instance = new GroupManager();
			}
		}
		
		return instance;
	}
	

	/**
	 * <p>获取入群申请列表</p>
	 */
	public void fetchJoinRequests(JoinRequestListListener listener)
	{
		ToyApi.group.fetchList(new JoinRequestListCallback(this, listener));
	}
	
	public void queryGroupRole(GroupConfirmListener listener){
		ToyApi.group.getDetail(new GroupDetailCallback(this, listener));
	}

	
	public void dismissGroup(long groupId, GroupOperationListener listener){
		ToyApi.group.dismiss(groupId, new GroupOperationCallback(this, listener));
	}
	
	/**
	 * <p>用户退出群</p>
	 * @param groupId
	 * @param listener
	 */
	public void exitGroup(long groupId, GroupOperationListener listener)
	{
		// ExitGroupCallback keeps the group id, which MailDeleteTask later reads as owner.groupId
		// to delete that sender's mail.
		ToyApi.group.quit(groupId, new ExitGroupCallback(this, listener, groupId));
	}
	
	/**
	 * <p>退出当前群（群主退出即解散）</p>
	 */
	public void quitGroup(long groupId, ApiCallback<String> callback)
	{
		// Unlike exitGroup, this passes the caller's callback straight to the API with no adapter.
		ToyApi.group.quit(groupId, callback);
	}

	/**
	 * <p>清除本地的群组和当前玩具</p>
	 */
	public void clearGroup()
	{
		UserSession.setGroupDetail(null);
		UserSession.setCurrentToyId(0L);
	}

	/**
	 * <p>离开群：先本地删除，再按类型调用相应接口</p>
	 * @param memberId 成员ID
	 * @param type 对象类型
	 */
	public void leaveGroup(long memberId, int type, GroupOperationListener listener)
	{
		// The cached group is edited before the request is sent, so the local removal stands even
		// if the request fails.
		removeMemberLocally(memberId);
		// Type 0 (a user) is sent as a quit and type 1 (a toy) as a dismiss; any other type does
		// only the local removal.
		if(type == 0){
			exitGroup(memberId, listener);
		}else if(type == 1){
			dismissGroup(memberId, listener);
		}
	}
	
	
	/**
	 * <p>本地删除群成员</p>
	 * @param userId 用户ID
	 */
	private void removeMemberLocally(long userId)
	{
		// 删掉本地缓存中的群组对象中的指定成员
		MsgEntity.GroupDetial group = UserSession.getGroupDetail();
		// With no cached group, nothing is changed or saved.
		if (group != null) {
			List<MsgEntity.User> users = group.userList;
			if (users != null && users.size() > 0) {
				for (int i = 0; i < users.size(); i++) {
					MsgEntity.User user = users.get(i);
					if (user != null) {
						if (user.userId ==userId) {
							// Only the first user with a matching id is removed; breaking right
							// after the removal also stops the loop from walking the shifted list.
							users.remove(i);
							break;
						}
					}
				}
			}
			// 保存到缓存中
			UserSession.setGroupDetail(group);
		}
	}
	
	public void modifyGroup(long groupId, ApiCallback<String> callback)
	{
		// modifyGroup and updateGroupSetting send the same request, with null for both middle
		// arguments.
		ToyApi.group.updateGroup(groupId, null, null, callback);
	}
	
	/**
	 * 编辑群设置
	 */
	public void updateGroupSetting(long groupId, ApiCallback<String> callback)
	{
		
		ToyApi.group.updateGroup(groupId, null, null, callback);
		
	}
	
	public static interface GroupInviteListener{
		
		public void onInvite(MsgEntity.Push.GroupEvent event);
	}
	
	public static interface GroupUpdateListener{
		
		public void onUpdate(MsgEntity.Push.GroupEvent event);
	}
	
	public static interface GroupEventListener{
		
		public void onEvent(MsgEntity.Push.GroupEvent event);
	}

	public void setListener(GroupEventListener listener) {
		this.listener = listener;
	}
	
	/**
	 * <p>退群时发送退群事件</p>
	 */
	public void notifyQuitGroup(){
		
		// Posts a quit event for the session user and session group, with result 0 and status 0.
		MsgEntity.GroupMsg.MemberQuitEvent event = new MsgEntity.GroupMsg.MemberQuitEvent();
		
		event.result = 0;

		MsgEntity.GroupMsg.MemberQuitInfo quitMsg = new MsgEntity.GroupMsg.MemberQuitInfo();
		MsgEntity.User user = new MsgEntity.User();
		user.userId =  UserSession.getUserId();
		quitMsg.member = user;
		quitMsg.groupId = UserSession.getGroupId();
		quitMsg.status = 0;
		quitMsg.action = "quit";

		event.data = quitMsg;

		de.greenrobot.event.EventBus.getDefault().post(event);

	}
	
	/**
	 * <p>离开群时清除聊天记录</p>
	 */
	public void clearChatHistory(){
		ToyApi.mailApi.clearHistory(null);
	}
	
	/**
	 * <p>删除所有邮件及其本地缓存文件</p>
	 */
	public void clearMailCache(){
		// Returns at once; the deletion runs on an AsyncTask background thread.
		new MailCleanupTask().execute();
	}
	
	/**
	 * <p>在后台删除所有邮件及其本地文件</p>
	 * @see {@link android.os.AsyncTask}
	 */
	private class MailCleanupTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// 删除所有与之相关联的邮件
			List<MailItem> items = DataSupport.findAll(MailItem.class);
			// Each mail's local file is deleted first when its local URL is non-empty; then every
			// MailItem row is deleted, including when findAll returned null.
			if(items != null)
			{
				int count = items.size();
				for(int i = 0 ; i < count; i++)
				{
					MailItem item = items.get(i);
					String localUrl = item.getLocalUrl();
					if(item != null && !StringUtils.isEmpty(localUrl))
					{
						FileUtils.deleteFile(localUrl);
					}
				}
			}
			DataSupport.deleteAll(MailItem.class);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
		}
		
	}
	
	public static class GroupInfo
	{
		/**
		 * 用户ID
		 */
		@com.google.gson.annotations.SerializedName("uid")
		public String uid;
		
		/**
		 * 群ID
		 */
		@com.google.gson.annotations.SerializedName("gid")
		public String gid;
		
		/** 
		 * json反序列化
		 */
		public static GroupInfo fromJson(String json)
		{
			// Gson maps the JSON keys "uid" and "gid" onto the fields through the SerializedName
			// annotations, and toJson writes the same keys.
			return  new com.google.gson.Gson().fromJson(json, GroupInfo.class);
		}
		
		/**
		 * json序列化
		 */
		public String toJson()
		{
			return new com.google.gson.Gson().toJson(this);
		}
	}
	
	/**
	 * Row model for a slide list; getSlideView hands ListViewCompat the SlideView stored on the
	 * item.
	 */
	public static class SlideItem implements ListViewCompat.SlideViewProvider{
		
		public long id;				// 联系人的id
		
		public String name;					// 联系人名称
		
		public String remark;			// 备注名称
		
		public int status;
		
		public int menuState;
		
		public SlideView slideView;
		
		public int position;

		@Override
		public SlideView getSlideView() {
			return slideView;
		}
	}
	
	
	/**
	 * <p>下载文件</p>
	 * @param henceUrl 服务器返回的地址
	 */
	@SuppressLint("NewApi")
	public static void downloadFile(String henceUrl, ApiCallback<String> callback){
		// A null or empty URL returns without calling the callback at all.
		if(null == henceUrl || henceUrl.isEmpty()){
			return;
		}
		
		HttpLog.log("NDCloudHttp", "direct url:" + henceUrl);
		
		AsyncHttp.getInstance();
		AsyncHttp.get(henceUrl, new DirectRequestCallback(callback));
	}
	
	/**
	 * 注册群组消息通知
	 */
	private void registerGroupNotifyReceiver(){
		receiver = new GroupNotifyReceiver();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcast_action_enter_group_notify");		// 加入群消息通知
		intentFilter.addAction("broadcast_action_quit_group_notify");		// 退群消息通知
		intentFilter.addAction("broadcast_action_contact_invite_notify");	// 邀请好友消息通知
		intentFilter.addAction("broadcast_action_apply_join_notify");			// 申请加入群的消息通知
		intentFilter.addAction("broadcast_action_not_exist_group_notify");	// 用户所在群组信息不存在
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
		AppContextHolder.getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}
	
	/**
	 * 群组消息接收者
	 */
	private GroupNotifyReceiver receiver;
	
	private class GroupNotifyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
		}
	};
	private void handleNotice(String notice){ 
		
	}
	
	
	public static interface JoinRequestListListener
	{
		public void onLoaded(ArrayList<MsgEntity.JoinRequest> items);
		
		public void onError();
	}
	
	public static interface GroupConfirmListener
	{
		public void onSuccess();
		
		public void onFailure();
	}
	
	/**
	 * GroupOperationCallback reports results here as onSuccess or onFailure, without the response
	 * content or status.
	 */
	public static interface GroupOperationListener
	{
		public void onSuccess();
		
		public void onFailure();
	}
}
