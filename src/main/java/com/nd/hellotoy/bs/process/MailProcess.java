/*
 * Coordinates the voice mail flow: fetching, downloading, uploading and confirming mails through
 * ToyApi and FileTransfer, and storing them in a LitePal MailItem table. Writes and confirmations
 * are posted as messages to one HandlerThread, so they run one at a time in the order they were
 * queued. In the stored rows, flag 1 marks the mail treated as newest. saveIfAbsent, saveAsLatest
 * and short list saves clear that flag on the stored newest row before saving. loadHistory reads
 * pages of the current user's mails back, newest first.
 */
package com.nd.hellotoy.bs.process;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

public final class MailProcess {
	public static final String logTag = "mailprocess";

	/**
	 * Page size for loadHistory, and also the list length at which saveMailList stops clearing the
	 * previous newest flag.
	 */
	public static final int pageSize = 10;
	/**
	 * Message codes handled by MailHandler: the 11x codes write to the database and the 12x codes
	 * confirm mails with the server.
	 */
	public static final int msgSaveItem = 110;
	public static final int msgSaveList = 111;
	public static final int msgUpdateLatest = 112;
	public static final int msgSendItem = 120;
	public static final int msgSendList = 121;

	private static MailProcess instance = null;
	private HandlerThread workerThread = null;
	private MailHandler handler = null;

	/**
	 * Double-checked lazy creation. The constructor starts the worker thread, so the first call
	 * also brings up the background looper.
	 */
	public static MailProcess getInstance() {
		if (instance == null){
			synchronized (MailProcess.class) {
				if (instance == null){
					instance = new MailProcess();
				}
			}
		}
		return instance;
	}

	private class MailHandler extends Handler{
		public MailHandler() {
		}

		public MailHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the worker thread. Unknown codes are ignored, and msg.obj is cast to the
			// type that the matching enqueue method posted.
			switch (msg.what){
				case msgSaveItem:
					MailItem item = (MailItem) msg.obj;
					saveIfAbsent(item);
					break;
				case msgSaveList:
					ArrayList<MailItem> mails = (ArrayList<MailItem>) msg.obj;
					saveMailList(mails);
					break;
				case msgUpdateLatest:
					MailItem latest = (MailItem) msg.obj;
					saveAsLatest(latest);
					break;
				case msgSendItem:
					MsgEntity.MailInfo entity = (MsgEntity.MailInfo) msg.obj;
					MailProcess.this.sendMessage(entity);
					break;
				case msgSendList:
					ArrayList<MsgEntity.MailInfo> entityList = (ArrayList<MsgEntity.MailInfo>) msg.obj;
					sendMessageList(entityList);
					break;
			}
		}
	}

	private MailProcess(){
		initWorkerThread();
	}

	private void initWorkerThread(){
		workerThread = new HandlerThread("mail_process");
		if (workerThread != null){
			// Daemon, so the worker never keeps the process alive. getLooper blocks until the
			// started thread has its looper, which is why start must come first.
			workerThread.setDaemon(true);
			workerThread.start();
			handler = new MailHandler(workerThread.getLooper());
		}
	}

	/**
	 * Each enqueue method only posts a message. The work runs later on the worker thread in
	 * posting order, and any result is discarded.
	 */
	public void enqueueSave(MailItem item){
		Message msg = handler.obtainMessage(msgSaveItem, item);
		handler.sendMessage(msg);
		Log.e(logTag, "OneMailCmd");
	}

	public void enqueueSaveList(ArrayList<MailItem> items){
		Message msg = handler.obtainMessage(msgSaveList, items);
		handler.sendMessage(msg);
	}

	public void enqueueSend(MsgEntity.MailInfo entity){
		Message msg = handler.obtainMessage(msgSendItem, entity);
		handler.sendMessage(msg);
	}

	public void enqueueSendList(ArrayList<MsgEntity.MailInfo> msgs){
		Message msg = handler.obtainMessage(msgSendList, msgs);
		handler.sendMessage(msg);
	}

	public void enqueueUpdate(MailItem item){
		Message msg = handler.obtainMessage(msgUpdateLatest, item);
		handler.sendMessage(msg);
	}

	public interface MailItemListener {
		public void onSuccess(MailItem item);

		public void onFailure();
	}

	/**
	 * An empty localUrl returns without calling the listener. Otherwise the file is uploaded, and
	 * VoiceUploadCallback continues the chain to sendMail and then to saving.
	 */
	public void uploadVoice(long sendTime, long recvId, int duration, String localUrl, MailItemListener listener) {
		if (!StringUtils.isEmpty(localUrl)) {
			File soundFile = new File(localUrl);
			FileTransfer.upload(soundFile, 2, new VoiceUploadCallback(this, recvId, duration, localUrl, sendTime, listener));
		}
	}

	public interface MailListListener {
		public void onSuccess(ArrayList<MailItem> items);

		public void onFailure();
	}

	/**
	 * MailListCallback saves and confirms the returned mails on the worker before handing them to
	 * the listener.
	 */
	public void fetchMails(long startTime, long endTime, MailListListener listener){
		ToyApi.mailApi.getMailList(startTime, endTime, new MailListCallback(this, listener));
	}

	public static interface MailDownloadListener {
		public void onSuccess(MailItem item);

		public void onFailure();
	}

	/**
	 * The URL is checked and downloaded after removing CR, LF and surrounding spaces. A null item
	 * or an invalid URL reports onFailure.
	 */
	public void downloadMedia(MailItem item, MailDownloadListener listener){
		if (item == null){
			if (listener != null){
				listener.onFailure();
			}
		}else {
			String url = item.getUrl().replace("\r", "").replace("\n", "").trim();
			if (URLUtil.isValidUrl(url)){
				FileTransfer.downloadToCache(url,
						new MailDownloadCallback(this, item, listener));
			}else {
				if (listener != null){
					listener.onFailure();
				}
			}
		}
	}

	/**
	 * Null or empty lists are skipped; otherwise the whole list is confirmed in one request with
	 * no callback.
	 */
	public void sendMessageList(ArrayList<MsgEntity.MailInfo> messageList) {
		if (messageList == null || messageList.size() == 0){
			return;
		}else {
			ToyApi.mailApi.confirmMails(messageList, null);
		}
	}

	/**
	 * Wraps the single entry in a list so it goes through the same confirmMails request.
	 */
	public void sendMessage(MsgEntity.MailInfo entity){
		if (entity == null){
			return;
		}
		ArrayList<MsgEntity.MailInfo> entities = new ArrayList<MsgEntity.MailInfo>();
		entities.add(entity);
		ToyApi.mailApi.confirmMails(entities, null);
	}

	/**
	 * Updates only the first item passed to execute, in the background; MailDownloadCallback
	 * passes exactly one.
	 */
	public static class MailSaveTask extends AsyncTask<MailItem, Void, Void> {
		@Override
		protected Void doInBackground(MailItem... params) {
			updateReadState(params[0]);
			return null;
		}
	}

	// Key 1: the page up to the first mail flagged as newest; key 0: the whole page.
	public HashMap<Integer, ArrayList<MailItem>> loadHistory(int offset){
		// The offset is checked against the row count of the whole MailItem table. A negative or
		// too large offset returns null, and so does an empty page.
		if (offset < 0 || offset >= DataSupport.count(MailItem.class)){
			return null;
		}
		String condition = "groupId=? and receiverId=?";
		// Reads only the current group and user, newest first, pageSize rows starting at offset.
		ArrayList<MailItem> history =
						(ArrayList<MailItem>) DataSupport.where(condition,
							String.valueOf(UserSession.getGroupId()), String.valueOf(UserSession.getUserId()))
						.order("sendTime desc").limit(pageSize).offset(offset)
						.find(MailItem.class);
		if (history == null || history.size() == 0){
			return null;
		}
		int flag = 0;
		final HashMap<Integer, ArrayList<MailItem>> subList = new HashMap<Integer, ArrayList<MailItem>>();
		final ArrayList<MailItem> myMails = new ArrayList<MailItem>();
		int size = history.size();
		// The first row is always included and its own flag is not checked; the scan starts at
		// index 1. For example, page flags 1,0,1,0 give key 1 with the first three rows.
		myMails.add(history.get(0));
		for (int i=1; i<size; ++i) {
			MailItem inner = history.get(i);
			myMails.add(inner);

			if (inner != null && inner.getFlag() == 1){
				subList.put(1, myMails);
				flag = 1;
				break;
			}
		}
		// The result never holds more than one key.
		if (flag == 0){
			subList.put(0, history);
		}
		return subList;
	}

	/**
	 * Sorts ascending by sendTime, so after sorting the newest mail is last.
	 */
	private static class MailTimeComparator implements Comparator<MailItem>{

		@Override
		public int compare(MailItem lhs, MailItem rhs) {
			return Long.compare(lhs.getSendTime(), rhs.getSendTime());
		}
	}

	/**
	 * Returns false and writes nothing for null or for a mailId already stored. Otherwise the
	 * stored row with the latest sendTime, across all users, gets flag 0, and the new item is
	 * saved with flag 1.
	 */
	private static boolean saveIfAbsent(MailItem item){
		if (item == null) return false;
		String condition = "mailId = ?";
		ArrayList<MailItem> items =
				(ArrayList<MailItem>) DataSupport
						.where(condition, String.valueOf(item.getMailId()))
						.find(MailItem.class);
		if (items != null && items.size() > 0){
			return false;
		}
		items = (ArrayList<MailItem>) DataSupport.order("sendTime desc")
					.limit(1).find(MailItem.class);
		item.setFlag(1);
		if (items == null){
			item.save();
		}else if (items.size() == 0){
			item.save();
		}else {
			MailItem latest = items.get(0);
			ContentValues values = new ContentValues();
			values.put("flag", 0);
			MailItem.update(MailItem.class, values, latest.getId());

			item.save();
		}
		return true;
	}

	private static void saveMailList(ArrayList<MailItem> items){
		if (items == null) return;
		int size = items.size();
		if (size == 0) return;
		// Sorts the caller's list in place, oldest first, so index size - 1 is the newest and gets
		// flag 1.
		Collections.sort(items, new MailTimeComparator());
		MailItem recentItem = items.get(size - 1);
		recentItem.setFlag(1);
		if (size < pageSize){
			// less than a page: clear the newest-mail flag on the stored newest mail first
			ArrayList<MailItem> latest =
					(ArrayList<MailItem>) DataSupport.order("sendTime desc")
							.limit(1).find(MailItem.class);
			if (latest == null){
				MailItem.saveAll(items);
			}else if (latest.size() == 0){
				MailItem.saveAll(items);
			}else {
				ContentValues values = new ContentValues();
				values.put("flag", 0);
				MailItem.update(MailItem.class, values, latest.get(0).getId());
				MailItem.saveAll(items);
			}
		}else {
			// A full page or more is saved without clearing any stored flag, so the previous
			// newest row keeps flag 1.
			MailItem.saveAll(items);
		}
	}

	/**
	 * Same flag handover as saveIfAbsent but without the mailId duplicate check; enqueueUpdate
	 * uses it for mails this user sent.
	 */
	public static void saveAsLatest(MailItem item){
		if (item == null) return;
		ArrayList<MailItem> items = (ArrayList<MailItem>) DataSupport
				.order("sendTime desc").limit(1).find(MailItem.class);
		item.setFlag(1);
		if (items == null){
			item.save();
		}else if (items.size() == 0){
			item.save();
		}else {
			MailItem latest = items.get(0);
			ContentValues values = new ContentValues();
			values.put("flag", 0);
			MailItem.update(MailItem.class, values, latest.getId());
			item.save();
		}
	}

	/**
	 * Writes only read and localUrl. Rows are matched by database id when it is set; otherwise
	 * every row with the same mailId is updated.
	 */
	public static void updateReadState(MailItem item){
		if (item == null) return;
		ContentValues values = new ContentValues();
		values.put("read", item.getRead());
		values.put("localUrl", item.getLocalUrl());
		if (item.getId() != 0){
			MailItem.update(MailItem.class, values, item.getId());
		}else {
			String condition = "mailId = ?";
			MailItem.updateAll(MailItem.class, values,
					condition, String.valueOf(item.getMailId()));
		}
	}

	/**
	 * Uses the same id-or-mailId matching as updateReadState but writes only the flag column.
	 */
	public static void updateFlag(MailItem item, int flag){
		if (item == null) return;
		ContentValues values = new ContentValues();
		values.put("flag", flag);
		if (item.getId() != 0){
			MailItem.update(MailItem.class, values, item.getId());
		}else {
			String condition = "mailId = ?";
			MailItem.updateAll(MailItem.class, values,
					condition,
					String.valueOf(item.getMailId()));
		}
	}

	/**
	 * True when the current group and user already hold a row with this mailId.
	 */
	public static boolean hasMail(long mailId){
		String condition = "groupId=? and receiverId=? and mailId=?";
		ArrayList<MailItem> items =
				(ArrayList<MailItem>) DataSupport.where(condition,
					String.valueOf(UserSession.getGroupId()), String.valueOf(UserSession.getUserId()),
					String.valueOf(mailId)).find(MailItem.class);
		return items != null && items.size() != 0;
	}

	/**
	 * Returns the newest mail in the current group not sent by the current user, or null when
	 * there is none.
	 */
	public static MailItem getLatestReceived(){
		MailItem item = null;
		String condition = "groupId=? and senderId not in (" + UserSession.getUserId() + ")";
		ArrayList<MailItem> items =
				(ArrayList<MailItem>) DataSupport
						.where(condition, String.valueOf(UserSession.getGroupId()))
						.order("sendTime desc").limit(1).find(MailItem.class);
		if (items != null && items.size() != 0){
			item = items.get(0);
		}
		return item;
	}
}
