/*
 * Runs the family chat screen: a press-and-hold button records a voice clip, and the clip shows up
 * at once as a local message before it is sent. Received messages arrive two ways, as pushed
 * events from the event bus and as history pages, and both are added to one shared list of mail
 * items. That list is held by the adapter and by the VoiceMessageManager singleton, so any change
 * must be followed by notifyDataSetChanged. The proximity sensor moves playback to the earpiece
 * and blanks the screen while the phone is held close. A multi-select mode swaps the title bar and
 * hides the talk button so voices can be picked for a favourite.
 */
package com.nd.hellotoy.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.recorder.manager.AudioRecorder;
import com.cy.recorder.view.RecorderButton;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.BaseView;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.RecordAnimView;
import com.nd.hellotoy.view.content.InputDialog;
import com.nd.hellotoy.view.content.ItemVoiceOther;
import com.nd.hellotoy.view.content.ItemVoiceSelf;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;
import com.nd.common.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
* @Description: 聊天界面代码
*/
public class FragChatMain extends BaseFragment implements SensorEventListener
{
	private final int startPage = 1;

	/* 允许录制的最长秒数 */
	private final int maxRecordSeconds = 40;

	/** 界面元素 **/
	private CustomTitleView titleView;
	ListView chatList;
	private RecordAnimView recordHint;
	RecorderButton talkButton;
	private View lineView;

	/**
	 * Created in initView and attached to the talk button there, so recording callbacks can only
	 * start after the view is built.
	 */
	RecordListener recordListener;
	/**
	 * Registered on the activity in initData and unregistered in onDestroy, so both must keep
	 * using this same instance.
	 */
	private ConnectivityReceiver receiver;

	/* 当前聊天历史纪录列表 */
	ArrayList<MailItem> mailItems = new ArrayList<MailItem>();
	/* 拉取记录后，保存新纪录 */
	private ArrayList<MailItem> pendingItems = new ArrayList<MailItem>();
	/* 历史消息当前语音id */
	private HashSet<Long> mailIds = new HashSet<Long>();
	/* 本地消息时间戳 */
	ArrayList<Long> timestamps = new ArrayList<Long>();

	/* 消息适配器 */
	ChatAdapter adapter = null;

	/**
	 * Set on each recording start to the record directory plus the start time in milliseconds plus
	 * ".mp3". It is reset to "" on cancel or error, and sendVoiceMessage ignores an empty path.
	 */
	String recordPath = "";
	/**
	 * Length of the last finished clip, capped at maxRecordSeconds; addLocalMessage copies it into
	 * the temporary item.
	 */
	int recordSeconds = 0;
	/**
	 * Stays -1 until the first send, then holds the send time in milliseconds.
	 */
	long lastRecordTime = -1;

	/* 临时消息 */
	private MailItem tempItem = null;

	/* 当前选中的消息id */
	int selectedIndex = -1;
	/* 是否正在录音 */
	private boolean recording = false;
	/* 是否多选模式 */
	boolean selectMode = false;

	/**距离传感器和电源适配器管理器*/
	private SensorManager sensorManager = null;
	private PowerManager powerManager = null;
	/**
	 * Created in initData as a proximity screen-off lock. onSensorChanged acquires it and it is
	 * released as non-reference-counted, so one release undoes any number of acquires.
	 */
	private PowerManager.WakeLock proximityLock = null;

	/* 收藏对话框事件回调 */
	private InputDialog.EditCallback inputCallback = new NoteInputCallback(this);

	/* 弹出菜单点击回调 */
	PopupMenuView.OnItemClickListener popupListener = new TitleActionListener(this);

	/* 聊天列表点击回调 */
	View.OnClickListener itemClickListener = new ChatItemClickListener(this);
	/**
	 * These listeners are handed to every row view, so each row reports its clicks, long clicks
	 * and checkbox changes back to this fragment.
	 */
	View.OnLongClickListener itemLongClickListener = new ChatItemLongClickListener(this);
	CompoundButton.OnCheckedChangeListener checkedListener = new ChatItemCheckedListener(this);

	/* list列表滚动回调 */
	private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
	/* 正在录制动画回调 */
	private RecordAnimView.TimeoutListener timeoutListener = new ChatRecordAnimListener(this);
	/* 发送语音任务 */
	private Runnable sendRunnable = new SendAudioRunnable(this);

	/**
	 * Reloads the conversation whenever a connectivity broadcast reports a live connection, so
	 * messages missed while offline get fetched.
	 */
	public class ConnectivityReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			ConnectivityManager conn =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no network, so the null check must
			// come before isConnected.
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected())
				reloadOnNetwork();
		}
	}

	/**
	 * Turns the talk button's gestures into recorder calls. The recording flag set in
	 * onRecordStart gates the cancel, complete and slide callbacks, so they do nothing when the
	 * start was refused.
	 */
	final class RecordListener extends RecorderButton.ActionChangeListener
	{
		private RecordListener()
		{
		}

		@Override
		public void onRecordStart()
		{
			// Set before the network check and cleared again if it fails, so a press while offline
			// leaves later callbacks inert.
			recording = true;
			if (!AppUtils.NetworkUtil.isNetworkAvailable(activity))
			{
				ToastHelper.show("网络未连接");
				recording = false;
				return;
			}

			// Any playing voice is stopped first so it does not end up in the new recording.
			pausePlayback();
			setRecordingHint(true);

			String dir = AppUtils.StoragePaths.getRecordDir();
			recordPath = dir + File.separator + (new Date().getTime()) + ".mp3";

			AudioRecorder.getInstance(activity).start(recordPath);

			// The hint view counts down from 40 seconds, and timeoutListener is called when that
			// limit is reached.
			recordHint.startTiming(maxRecordSeconds);
			talkButton.setText("松开发送");
			talkButton.setBackgroundResource(R.drawable.record_bg_press);
			Log.d("chat", "start");
		}

		@Override
		public void onRecordCancel()
		{
			if (recording)
			{
				AudioRecorder.getInstance(activity).cancel();
				setRecordingHint(false);
				Log.d("chat", "cancel");

				recordPath = "";
				talkButton.setText("按住说话");
				talkButton.setBackgroundResource(R.drawable.record_bg_normal);
			}
		}

		@Override
		public void onRecordComplete()
		{
			if (recording)
			{
				// stop returns the recorded length in seconds; a value such as 41 is cut back to
				// 40 so the message never claims more than the limit.
				recordSeconds = AudioRecorder.getInstance(activity).stop();
				if (recordSeconds > maxRecordSeconds)
					recordSeconds = maxRecordSeconds;

				// Clips under one second are discarded, for example a stop that returns 0 cancels
				// the file and only shows a toast.
				if (recordSeconds >= 1)
				{
					sendVoiceMessage(recordPath, recordSeconds);
					// The hint gets true only on this path, where a message was actually sent; the
					// discard path below passes false.
					setRecordingHint(true);
				}
				else
				{
					AudioRecorder.getInstance(activity).cancel();
					PixelUtils.showToast("录音时长太短");

					setRecordingHint(false);
				}

				Log.d("chat", "complete");
				talkButton.setText("按住说话");
				talkButton.setBackgroundResource(R.drawable.record_bg_normal);
			}
		}

		@Override
		public void onRecordError(RecorderButton.RecordErrorType errorCode)
		{
			// Every error except a missing SD card shows its tag as a toast; the button is reset
			// in all cases.
			if (errorCode != RecorderButton.RecordErrorType.SDCARD_NOT_AVAILABLE)
				PixelUtils.showToast(errorCode.tag);
			Log.d("chat", "error");

			recordPath = "";
			talkButton.setText("按住说话");
			talkButton.setBackgroundResource(R.drawable.record_bg_normal);
		}


		@Override
		public void onTouchInsideChanged(boolean inside)
		{
			// Only acts during an active recording. When the finger slides outside the button, the
			// hint warns that releasing will cancel and the button goes back to its idle look.
			if (recording)
			{
				if (inside)
				{
					recordHint.setBottomHint("手指上滑,取消发送");
					talkButton.setText("松开发送");
					talkButton.setBackgroundResource(R.drawable.record_bg_press);
				}
				else
				{
					recordHint.setBottomHint("松开手指,取消发送");
					talkButton.setText("按住说话");
					talkButton.setBackgroundResource(R.drawable.record_bg_normal);
				}
			}
		}
	}

	/**
	* @Description: 网络连接发生变化，重新加载对话
	*/
	final void reloadOnNetwork()
	{
		// The result is delivered to a RefreshListCallback bound to this fragment.
		MailProcess.getInstance().fetchMails(-1011L, -1011L, new RefreshListCallback(this));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.frag_chat_main;
	}

	@Override
	protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titleView = (CustomTitleView) findView(R.id.vTitle);
		chatList = (ListView) findView(R.id.lvList);
		recordHint = (RecordAnimView) findView(R.id.vRecordHint);
		talkButton = (RecorderButton) findView(R.id.btnTalk);

		lineView = findView(R.id.view_line);

		recordListener = new RecordListener();
		// Wired here, before any touch can reach the button.
		talkButton.setOnActionChangeListener(recordListener);

		/* 允许录制的最长的时间 */
		recordHint.setTimeoutListener(timeoutListener);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		/* 设置语音消息集合引用 */
		VoiceMessageManager.getInstance().setMailItems(mailItems);
		VoiceMessageManager.getInstance().refreshUserIds();
		/* 注册事件监听器 */
		de.greenrobot.event.EventBus.getDefault().register(pushListener);

		IntentFilter mFilter=new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new ConnectivityReceiver();
		// Registered on the activity rather than the fragment, which is why onDestroy unregisters
		// it from the activity.
		activity.registerReceiver(receiver, mFilter);

		initTitleBar();

		/* 聊天信息展示区 */
		adapter = new ChatAdapter(activity, mailItems);
		// The adapter holds the same mailItems list that VoiceMessageManager received above, so
		// all three see every change.
		chatList.setAdapter(adapter);
		chatList.setOnScrollListener(scrollListener);

		// The list is emptied before the first page at offset 0 is requested; refreshOnEmpty is
		// true so an empty result can still trigger a refresh.
		mailItems.clear();
		loadHistory(0, true);

		AppUtils.UserSession.setMode(0);

		/* 距离传感器管理器 */
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		proximityLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "distanceLock");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registered again on every resume and removed only in onDestroy, so proximity events keep
		// arriving while the fragment is paused.
		sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Playback is stopped when the screen goes to the background.
		pausePlayback();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		activity.unregisterReceiver(receiver);
		de.greenrobot.event.EventBus.getDefault().unregister(pushListener);

		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		// Turning reference counting off lets this single release drop the lock no matter how many
		// near events acquired it.
		proximityLock.setReferenceCounted(false);
		proximityLock.release();

		// Leaves the output routed to the speaker once this screen is gone.
		VoiceMessageManager.getInstance().setSpeakerOn(true);
	}

	/**
	* @Description: 返回键监听,参数为键盘码
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// Back always gets consumed here: in selection mode it only leaves that mode, otherwise it
		// goes to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (VoiceMessageManager.getInstance().isSelectionMode())
				exitSelectMode();
			else
				activity.onBackPressed();

			flag = true;
		}
		else
			flag = super.onKeyDown(keyCode, event);

		return flag;
	}

	/**
	* @Description: 暂停声音播放
	*/
	final void pausePlayback()
	{
		// Does nothing unless something is playing; otherwise it clears the playing position to -1
		// and redraws so no row keeps showing a playing state.
		if (VoiceMessageManager.getInstance().isPlaying())
		{
			VoiceMessageManager.getInstance().stopPlaying();
			VoiceMessageManager.getInstance().setPlayingPosition(-1);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	* @Description: 初始化标题栏
	*/
	private void initTitleBar()
	{
		// exitSelectMode also calls this to restore the normal bar after the selection bar has
		// replaced it.
		titleView.setTitle(R.string.my_family_circle);
		titleView.setTxtRightText("");
		titleView.setTxtRightIcon(R.drawable.icon_setting);
		titleView.setTxtRightClickListener(new GroupSettingClickListener(this));

		titleView.setTxtLeftText("");
		titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
		titleView.setTxtLeftClickListener(new BackClickListener(this));
	}

	/**
	* @Description: 多选模式时候标题栏样式
	*/
	private void initSelectTitleBar()
	{
		titleView.setTitle("选择语音收藏");
		// An icon id of 0 removes the icon so the text label shows on its own.
		titleView.setTxtLeftIcon(0);
		titleView.setTxtLeftText(R.string.cancel);
		titleView.setTxtLeftClickListener(new CancelSelectClickListener(this));

		titleView.setTxtRightIcon(0);
		titleView.setTxtRightText("完成");
		titleView.setTxtRightClickListener(new VoiceSaveClickListener(this));
	}

	/**
	* @Description: 显示收藏弹出框
	*/
	final void showCollectDialog()
	{
		InputDialog inputDialog = new InputDialog(activity, inputCallback);
		// The note is limited to 16 characters; the entered text goes to inputCallback.
		inputDialog.setMaxLength(16);
		inputDialog.show("语音收藏", "请输入收藏的备注", "");
	}

	/**
	* @Description: 切换到选择模式
	*/
	private void enterSelectMode()
	{
		selectMode = true;
		VoiceMessageManager.getInstance().setSelectionMode(selectMode);
		adapter.notifyDataSetChanged();
		initSelectTitleBar();
		// The talk button is hidden, so no recording can start while messages are being selected.
		talkButton.setVisibility(View.GONE);
		lineView.setVisibility(View.INVISIBLE);
	}

	/**
	* @Description: 退出选择模式
	*/
	final void exitSelectMode()
	{
		selectMode = false;
		VoiceMessageManager.getInstance().setSelectionMode(selectMode);
		adapter.notifyDataSetChanged();
		initTitleBar();
		talkButton.setVisibility(View.VISIBLE);
		lineView.setVisibility(View.VISIBLE);
	}

	/**
	* @Description: 显示收藏弹出菜单
	*/
	void showCollectMenu(View view)
	{
		// Offers a single "collect" entry; choosing it is handled by popupListener.
		PopupMenuView popupMenu = new PopupMenuView(activity, true);

		MenuItem menuItem = new MenuItem(
				VoiceMessageManager.MENU_ITEM_COLLECT,
				"收藏",
				0	);
		popupMenu.addItem(menuItem);
		popupMenu.setOnMenuItemClickListener(popupListener);
		popupMenu.show(view);
	}

	/**
	* @Description: 进入选择模式
	*/
	final void onSelectClick()
	{
		enterSelectMode();
	}

	/******************************************************************距离传感器*/
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Events are ignored unless a voice is playing or the lock is still held. The held case
		// lets a far reading release the lock after playback has ended.
		if (!VoiceMessageManager.getInstance().isPlaying() && !proximityLock.isHeld())
			return;

		float[] values = event.values;
		if (values == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY)
			return;

		Log.d("dist", " dist[0] = " + values[0]);

		// A reading of exactly 0.0 is taken as an object close to the sensor; every other value is
		// taken as away.
		if (values[0] == 0.0)
		{
			// Acquired on every near reading, which the non-reference-counted release later undoes
			// in one call.
			proximityLock.acquire();

			final int nCurPlayPos = VoiceMessageManager.getInstance().getPlayingPosition();
			if (-1 == nCurPlayPos)
			{
				Log.d("dist", "proximity nCurPlayPos == -1");
				return;
			}

			Log.d("dist", "proximity stopPlay");
			VoiceMessageManager.getInstance().stopPlaying();

			// The current message starts again from the same position with the speaker flag false,
			// and ProximityCallback receives the outcome.
			VoiceMessageManager.getInstance().playMailAtSpeaker(nCurPlayPos, false, new ProximityCallback(this));
		}
		else
		{
			// Moving away drops the screen-off lock and routes sound back to the speaker.
			proximityLock.setReferenceCounted(false);
			proximityLock.release();

			VoiceMessageManager.getInstance().setSpeakerOn(true);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	* @Description: 设置正在录音提示界面
	*/
	private void setRecordingHint(boolean add)
	{
		// Only forwards the flag to the hint view's stopTiming.
		recordHint.stopTiming(add);
	}

	/**
	* @Description: 发送语音消息
	*/
	private void sendVoiceMessage(String localUrl, int durSeconds)
	{
		// An empty path, left by a cancel or an error, sends nothing.
		if (TextUtils.isEmpty(localUrl))
		{
			Log.d("chat", "local url null");
			return;
		}

		/* 添加本地临时消息 */
		lastRecordTime = System.currentTimeMillis();
		addLocalMessage(lastRecordTime);
		// The temporary item is shown first, and sendRunnable runs 100 ms later to send it.
		AppContextHolder.postDelayed(sendRunnable, 100L);
	}

	/**
	* @Description: 添加本地临时消息
	*/
	private void addLocalMessage(long timestamp)
	{
		// The first argument is the time in seconds, so 1500000000123 ms becomes 1500000000. The
		// adapter's date gap check works in those same seconds.
		MailItem item = new MailItem(
				timestamp / 1000,
				recordSeconds,
				"",
				recordPath,
				timestamp );

		// Only the newest local item is kept here; each send overwrites it.
		tempItem = item;
		mailItems.add(item);
		timestamps.add(timestamp);
		adapter.notifyDataSetChanged();
		// Scrolls to the end so the new local message is visible.
		chatList.smoothScrollToPosition(chatList.getCount() - 1);
	}

	/* 监听收到的socket推送消息 */
	BusEventListener.MainThreadListener<PushInfoEventType.PushMessageEvent> pushListener = new BusEventListener.MainThreadListener<PushInfoEventType.PushMessageEvent>()
	{
		@Override
		public void onEventMainThread(PushInfoEventType.PushMessageEvent ev)
		{
			// Pushes without a mail body are dropped.
			if (ev.pushInfo == null || ev.pushInfo.mail == null)
				return;

			MailItem item = new MailItem(ev.pushInfo.mail);
			addMessage(item);
			chatList.smoothScrollToPosition(chatList.getCount() - 1);
		}
	};

	/**
	* @Description: 加载历史聊天纪录
	*/
	void loadHistory(int offset, boolean refreshOnEmpty)
	{
		// Results go to a ChatHistoryHandler that carries refreshOnEmpty.
		VoiceMessageManager.getInstance().loadMails(offset, new ChatHistoryHandler(this, refreshOnEmpty));
	}

	/**
	* @Description: 合并拉取到的消息
	*/
	void mergeMessages(ArrayList<MailItem> items, boolean append)
	{
		// Every current id is added to mailIds, which is never cleared, and incoming items whose
		// id is already known are skipped. The ids are checked only against existing items, so two
		// copies inside one batch would both be added. New items go at the end or the front, then
		// the whole list is sorted with MailComparator.
		if (items == null)
			return;

		/* 将原先的消息id写入集合便于比较 */
		for (MailItem item : mailItems)
		{
			if (item == null)
				continue;

			mailIds.add(item.getMailId());
		}

		/* 将新的消息数据中重复的过滤去掉 */
		pendingItems.clear();
		for (int i = 0; i < items.size(); i++)
		{
			MailItem it = items.get(i);
			if (it == null || mailIds.contains(it.getMailId()))
				continue;

			pendingItems.add(it);
		}

		// Size before the merge. With 20 old items and 10 new ones at the front, setSelection(30 -
		// 20) keeps the first old item at the top of the list.
		int pos = mailItems.size();
		if (append)
			mailItems.addAll(pos, pendingItems);
		else
			mailItems.addAll(0, pendingItems);
		Collections.sort(mailItems, new VoiceMessageManager.MailComparator());

		// The redraw and repositioning are skipped when the list is still empty.
		if (mailItems.size() != 0 )
		{
			/* 重新加载聊天纪录，并选择到刚刚拉取的位置 */
			adapter.notifyDataSetChanged();
			if (!append)
				chatList.setSelection(mailItems.size() - pos);
		}
	}

	/**
	* @Description: 添加单条聊天纪录，防止重复加载
	*/
	private synchronized void addMessage(MailItem item)
	{
		// Synchronized, and duplicates are judged by MailItem equality, so a push for a message
		// already in the list is ignored.
		if (item == null)
			return;

		if (!mailItems.contains(item))
		{
			mailItems.add(item);
			Collections.sort(mailItems, new VoiceMessageManager.MailComparator());

			adapter.notifyDataSetChanged();
		}
	}

	/**
	* @Description: 加载两次请求间聊天记录
	*/
	void loadHistoryBetween(ArrayList<MailItem> mails)
	{
		if (mails == null)
			return ;

		int len = mails.size();
		// Needs at least two mails; the last one gives the older bound and the second-to-last the
		// newer one, and both send times go to fetchMails.
		if (len < 2)
			return ;

		MailItem old = mails.get(len - 1);
		MailItem nw = mails.get(len - 2);

		if (old == null || nw == null)
			return ;

		MailProcess.getInstance().fetchMails(
				nw.getSendTime(),
				old.getSendTime(),
				new MailListCallback(this, old));
	}

	/**
	* @Description: 聊天消息适配器
	*/
	public class ChatAdapter extends BaseListAdapter<MailItem>
	{
		/**
		 * The two row layouts map to view types 0 and 1, so ListView only hands back a recycled
		 * view of the same type, which the casts in getItemView depend on.
		 */
		private final int viewTypeCount = 2;
		private final int typeSelf = 0;
		private final int typeOther = 1;

		/**
		 * Loaded once per adapter and reused as the fallback for every missing avatar.
		 */
		Drawable avatarDefault = FragChatMain.this.getResources().getDrawable(R.drawable.chat_avatar);

		public ChatAdapter(Context context, List<MailItem> list) {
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

			// A row counts as self only when the sender id matches the logged-in user; no user or
			// no item means other.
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
				// 3 * 60 * 1000 / 1000 is 180 seconds. Send times of 100 and 290 differ by 190, so
				// the second row shows a date.
				showDate = ((item.getSendTime() - last.getSendTime()) >= 3 * 60 * 1000 / 1000 );
			}
			/* 第一条消息显示时间 */
			else
				showDate = true;

			BaseView itemView;
			if (convertView == null)
			{
				itemView = (self ? new ItemVoiceSelf(context) : new ItemVoiceOther(context));
			}
			else
				itemView = (self ? (ItemVoiceSelf)convertView : (ItemVoiceOther)convertView);

			if (self )
			{
				ItemVoiceSelf selfView = (ItemVoiceSelf)itemView;
				selfView.setData(position, item, showDate, itemClickListener, itemLongClickListener, checkedListener);
			}
			else
			{
				ItemVoiceOther otherView = (ItemVoiceOther)itemView;
				otherView.setData(position, item, showDate, itemClickListener, itemLongClickListener, checkedListener);
				// Only other people's rows load an avatar; the user's own rows do not.
				loadAvatar((ImageView)findChild(otherView, R.id.imgHead), item);
			}

			return itemView;
		}

		private void loadAvatar( ImageView imgHead, MailItem mail)
		{
			VoiceMessageManager messageManager = VoiceMessageManager.getInstance();
			// When the lookup returns a non-empty URL the image loader shows it, otherwise the
			// default avatar is set. The ChatIconLoader tied to this image view is passed along
			// with the lookup.
			String url = messageManager.getUserIcon(mail.getSenderId(), mail.getSenderType(),
					new ChatIconLoader(this, imgHead));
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
}
