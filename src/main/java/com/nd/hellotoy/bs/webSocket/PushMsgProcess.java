/*
 * Handles push payloads from the server and sends outgoing messages through ToyApi.mailApi.
 * processPush parses the JSON and branches on its "type" field. Each branch posts the matching
 * EventBus event or fragment update and picks a notification text and a target activity.
 * processPush calls showNotification only when showToaster is set, the text is non-empty, and mode
 * is neither MODE_SILENT nor MODE_BACKGROUND. showNotification routes a tap either to an activity
 * or to NotifyMgr.NotifyReceiver, depending on whether the app is in the foreground, and each
 * intent carries the NotifyMsg built by buildNotifyMsg.
 */
package com.nd.hellotoy.bs.webSocket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.bs.process.NotifyMgr;
import com.nd.hellotoy.fragment.FragGroupChat;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.fragment.chat.FragChatMain;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>PushMsgProcess is tool like class process server msg<br>
 * action 1 - {sendMessage} send message to server<br>
 * action 2 - {processPush} process msg from server
 */
public class PushMsgProcess {
	
	public static final String TAG = "PushMsgProcess";
	
	/**
	 * <p>notify modes<br>
	 * no notification is shown for MODE_SILENT and MODE_BACKGROUND
	 */
	public static final int MODE_NONE = 0;
	/**
	 * Any mode other than MODE_SILENT and MODE_BACKGROUND, MODE_NONE included, lets processPush
	 * show a notification.
	 */
	public static final int MODE_SILENT = 1;
	public static final int MODE_BACKGROUND = 2;
	
	/**
	 * 从服务器推送过来的硬件厂商名称
	 */
	public static final class PushVendor{
		
		/**
		 * 小米
		 */
		public static final String VENDOR_XIAOMI = "mi";
		
		/**
		 * 华为
		 */
		public static final String VENDOR_HUAWEI = "hw";
	}
	
	/**
	 * <p>send message</p>
	 */
	public static void sendMessage(String type, String content) {
		// Passes null as the callback, so this method returns no result to its caller.
		ToyApi.mailApi.sendMessage(type, content, null);
	}
	
	/**
	 * <p>进行消息Push处理</p>
	 * @param extras 推送消息的json内容
	 * @param mode 为MODE_SILENT或MODE_BACKGROUND时不显示通知
	 */
	public static void processPush(String extras, int mode) {
		// showToaster starts true and some branches clear it, but a notification also needs
		// non-empty tipsContent; branches that leave the text empty (wifi, toy_data and unknown
		// types) never notify.
		boolean showToaster = true;
		Class<? extends BaseFragmentActivity> clsToLaunch = null;
		String tipsContent = "";
		Log.i(TAG,"extras="+extras);

		// If parsing fails, json stays null and type stays empty, which falls through to the last
		// else, so every branch that reads json runs only after a successful parse.
		JSONObject json = null;
		String type = "";
		try {
			json = new JSONObject(extras);
			type = json.optString("type");

			// 如果是跟群组相关的消息，则重载群组数据
			int msgFrom = json.optInt("msg_from", -1);
			// A missing msg_from reads as -1 and triggers no group reload; only these four values
			// do.
			if (msgFrom == 0 ||
					msgFrom == 1 ||
					msgFrom == 431  ||
					msgFrom == 432  ){
				FragGroupChat.postReloadEvent();
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if ("bind"
				.equals(type)) // 绑定成功
		{
			tipsContent = AppContextHolder.getString(R.string.BindSuccess);
			clsToLaunch = AtyMain.class;

		}
		else if ("error"
				.equals(type)) // 绑定失败
		{
			tipsContent = AppContextHolder.getString(R.string.ToyBindFailure);
			clsToLaunch = AtyMain.class;
		}
		else if ("mail"
				.equals(type)) // 邮件
		{
			tipsContent = AppContextHolder.getString(R.string.receive_new_msg);
			clsToLaunch = AtyMain.class;
			
			// The mail event is posted in every case; only the notification is suppressed while
			// ActivityStackManager reports FragChatMain as showing.
			boolean isOnForeground = ActivityStackManager.getInstance().isShowing(FragChatMain.class);
			showToaster = isOnForeground ? false : true;

			de.greenrobot.event.EventBus.getDefault().post(new PushInfoEventType.PushMessageEvent(MsgEntity.Push.MailMsg.parse(extras)));
		}
		else if ("enter"
				.equals(type)) // 受邀加入群组广播
		{
			tipsContent = AppContextHolder.getString(R.string.add_group_success);
			clsToLaunch = AtyMain.class;
			MsgEntity.GroupMsg.MemberUpdateEvent event = MsgEntity.Push.EnterMsg.toEvent(extras);
			if(event != null)
			{
				de.greenrobot.event.EventBus.getDefault().post(event);
			}
		} else if ("quit" // 退出群
				.equals(type)) {
			tipsContent = AppContextHolder.getString(R.string.quit_group_success);
			clsToLaunch = AtyMain.class;
			MsgEntity.GroupMsg.MemberQuitEvent event = MsgEntity.Push.QuitMsg.toEvent(extras);
			if(event != null)
			{
				de.greenrobot.event.EventBus.getDefault().post(event);
			}
		} else if ("apply" // 申请加入群组推送
				.equals(type)) {
			tipsContent = AppContextHolder.getString(R.string.apply_add_group);
			String apply = "";
			try {
				// getString throws when "apply" is absent; apply then stays empty, and the else
				// branch keeps the generic text and forces a notification.
				apply = json.getString("apply");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MsgEntity.JoinRequest group;
			if(!StringUtils.isEmpty(apply) && (group = MsgEntity.JoinRequest.fromJson(apply)) != null)
			{
				// A parsed request replaces the text with its remark, and the notification is
				// skipped when ActivityStackManager reports the app in the foreground.
				tipsContent = group.remark;
			 showToaster = ActivityStackManager.getInstance().isForeground() ? false : true;
			 MsgEntity.Push.ApplyMsg applyMsg = new MsgEntity.Push.ApplyMsg();
			 applyMsg.action = "apply";
			 applyMsg.group = group;
			 de.greenrobot.event.EventBus.getDefault().post(PushInfoEventType.NotifyEvent.ofApply(applyMsg));
		 
			}else //参数错误时显示
			{
				showToaster = true;
			}
			clsToLaunch = AtyMain.class;
		}else if("wifi".equals(type))
		{
			// tipsContent stays empty here, so the wifi event never produces a notification.
			de.greenrobot.event.EventBus.getDefault().post(PushInfoEventType.NotifyEvent.ofWifi());
			showToaster = true;
		}
		else if ("contact_invite" // 邀请加入好友
				.equals(type)) {
			tipsContent = AppContextHolder.getString(R.string.toy_add_private_req);
			clsToLaunch = AtyMain.class;
			showToaster = true;
		} else if ("contact_ok" // 加入好友成功
				.equals(type)) {
			tipsContent = AppContextHolder.getString(R.string.add_private_toy_success);
			clsToLaunch = AtyMain.class;
			showToaster = true;
		}
		else if ("toy_electricity" // 玩偶电量更新
				.equals(type)) {
			// Power defaults to 0 and the toy id to the session's toy. For example, electricity 5
			// gives the low-battery text, 100 gives the full text, and 50 gives an empty text and
			// so no notification; a missing field reads as 0 and shows the low-battery text.
			int newpower = 0;
			long toyid = UserSession.getToyId();
			clsToLaunch = AtyMain.class;
			try{
				newpower = json.optInt("electricity",0);
				toyid = json.optLong("toy_id",toyid);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			if(newpower <=10 && newpower >=0)
				tipsContent = AppContextHolder.getString(R.string.toy_low_electric);
			else if(newpower == 100)
				tipsContent = AppContextHolder.getString(R.string.toy_full_electric);
			else 
				tipsContent = "";
			
			FragToy.postPowerEvent(toyid, newpower);
			showToaster = true;
		} else if ("disconnect" // 连接断开
				.equals(type)) {
			String subType = "";
			try {
				// The key is "Subtype" with a capital S, and subType stays empty when it is
				// missing. The in-app prompt appears only for doubleLogin, while the notification
				// text is set for every disconnect.
				subType = json.getString("Subtype");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tipsContent = AppContextHolder.getString(R.string.you_accout_login_in_other_place);
			if("doubleLogin".equals(subType))
			{
				de.greenrobot.event.EventBus.getDefault().post(new AtyMain.PromptEvent(tipsContent));
			}
			clsToLaunch = AtyMain.class;
		}else if("toy_data".equals(type))
		{
			MsgEntity.Push.ToyData event = MsgEntity.Push.ToyData.fromJson(extras);
			if(null != event)
			{
				PushInfoEventType.ToyDataEvent info = new PushInfoEventType.ToyDataEvent(event);
				// toy_data leaves tipsContent empty, so it only updates FragToy and never
				// notifies.
				FragToy.postPushInfo(info);
			}
			showToaster = true;
		}
		else {
			Log.d(TAG, "onReceive - extras not contain key");
			showToaster = true;
		}
		
		if(showToaster && !"".equals(tipsContent)
				&& MODE_SILENT != mode
				&& MODE_BACKGROUND != mode
				){
			//非静默状态
			showNotification(type, clsToLaunch, tipsContent);
		}
	}
	
	/**
	 * <p>显示通知</p>
	 * @param notifyType 消息类型
	 * @param clsToLaunch 待启动的类
	 * @param content 消息内容
	 */
	public static void showNotification(String notifyType, Class<? extends BaseFragmentActivity> clsToLaunch, String content){
		NotificationManager notificationManager =  
    			    (NotificationManager)AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingIntent;
		
		// When the app is not in the foreground, a tap opens clsToLaunch in a new task and clears
		// the activities above it; in the foreground, the tap is sent as a broadcast to
		// NotifyMgr.NotifyReceiver instead.
		if(!ActivityStackManager.getInstance().isForeground()){
			
			Intent intent = new Intent();
			intent.setClass(AppContextHolder.getContext(), clsToLaunch);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(NotifyMgr.NotifyMsg.KEY_MSG, buildNotifyMsg(notifyType, clsToLaunch, content));
			// The request code is always R.string.app_name and FLAG_UPDATE_CURRENT is set, so a
			// newer notification's extras replace those of an earlier pending intent.
			pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}else{
			Intent intent = new Intent(AppContextHolder.getContext(), NotifyMgr.NotifyReceiver.class);
			intent.putExtra(NotifyMgr.NotifyMsg.KEY_MSG, buildNotifyMsg(notifyType, clsToLaunch, content));
			pendingIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		
		Notification notification = new Notification.Builder(AppContextHolder.getContext()).setSmallIcon(R.drawable.app_icon)
				.setTicker(content).setWhen(System.currentTimeMillis()).setContentTitle(AppContextHolder.getString(R.string.notice))
				.setContentText(content).setContentIntent(pendingIntent).build();
		// Assigning rather than OR-ing replaces any flags the builder set; the notification
		// disappears when tapped, and only the default sound is used.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		
		// Reusing R.string.app_name as the id makes each notification replace the previous one
		// instead of stacking.
		notificationManager.notify(R.string.app_name, notification);
	}
	
	/**
	 * <p>生成intent传递消息给Receiver</p>
	 * @param notifyType
	 * @param clsToLaunch
	 * @param content
	 * @return
	 */
	private static NotifyMgr.NotifyMsg buildNotifyMsg(String notifyType, Class<? extends BaseFragmentActivity> clsToLaunch, String content){
		NotifyMgr.NotifyMsg msg = new NotifyMgr.NotifyMsg();
	
		msg.notifyType = notifyType;
		// A null class is stored as an empty string, so the message always carries a non-null
		// name.
		msg.atyClsToLaunch = null == clsToLaunch ? "" : clsToLaunch.getName();
		msg.content = content;
		
		return msg;
	}
	
}
