/*
 * Process-wide voice mail helper used by the chat screens. A single lazily created instance keeps
 * the current user and toy ids, a cache of avatar urls, the list of mails shown in the chat and
 * the items selected for collecting. Playback looks up a mail by its row position, downloads the
 * audio through MailProcess when no local file exists, marks other people's unread mails as read
 * and plays through AudioPlayer, while the bubble width and voice animation helpers style the
 * rows. History loading runs on an AsyncTask, and push messages arrive through an EventBus
 * listener registered in init.
 */
package com.nd.hellotoy.fragment.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cy.recorder.core.AudioEngine;
import com.cy.recorder.core.play.DefaultPlayer;
import com.cy.recorder.core.record.DefaultRecorder;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.bs.process.FileTransfer;
import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.utils.AppUtils.StoragePaths;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Provides icon data caching & global voice player service
 */
public class VoiceMessageManager {

    private static VoiceMessageManager instance = null;
    /**
     * Static, so init runs its setup once per process even if called again with another context;
     * later calls return at once.
     */
    private static boolean initialized = false;
    private Context context;
    private long currentUserId = 0;
    private long currentToyId = 0;
    private AnimationDrawable animationDrawable;

    private ArrayList<MailItem> mailItems = new ArrayList<MailItem>();
    private int playingPosition = -1;	//若大于0则表示正在播放其对应于界面中的indexOfView
    public final static int MENU_ITEM_ID_1024 = 1024;
    public final static int MENU_ITEM_COLLECT = 1025;
    public final static int MENU_ITEM_DELETE = 1026;
    public final static int MENU_ITEM_EDIT_REMARK = 1027;

    private VoiceMessageManager() {
        // Instance field initializers, including pushListener, run before this constructor body,
        // so init can already register the push listener.
        init(AppContextHolder.getContext());
    }

    /**
     * Built on the first call and reused afterwards; the second null check inside the class lock
     * stops two threads that both saw null from each creating one.
     */
    public static VoiceMessageManager getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageManager.class) {
                if (instance == null) {
                    instance = new VoiceMessageManager();
                }
            }
        }

        return instance;
    }

    public void init(Context appContext) {
        if (initialized) return;

        initialized = true;

        context = appContext;

        AudioEngine.getInstance(context).init(new DefaultRecorder(), new DefaultPlayer());

        currentUserId = UserSession.getUserId();
        currentToyId = UserSession.getToyId();

        // The push listener stays registered until unregister is called; the initialized flag
        // keeps init from registering it twice.
        de.greenrobot.event.EventBus.getDefault().register(pushListener);
    }

    public void setMailItems(ArrayList<MailItem> mailItems) {
        // The list is kept by reference, not copied, so the caller's later changes to it show up
        // in playMailAt and findNextUnread.
        this.mailItems = mailItems;
    }

    public void unregister() {
        de.greenrobot.event.EventBus.getDefault().unregister(pushListener);
    }

    public void refreshUserIds() {
        // Rereads both ids from UserSession; until this runs, the values read at init stay in use
        // for sender checks.
        currentUserId = UserSession.getUserId();
        currentToyId = UserSession.getToyId();
    }
    
    /**
     * 获得用户Id即Sender
     * 
     * @return
     */
    public long getCurrentUserId() {
    	return currentUserId;
    }

    public long getCurrentToyId() {
        return currentToyId;
    }

    public int getVoiceBubbleWidth(int duration) {
        int step = (int) context.getResources().getDimension(com.nd.famlink.R.dimen.talk_voice_content_width_step);
        int min = (int) context.getResources().getDimension(com.nd.famlink.R.dimen.talk_voice_content_min_width);
        int max = (int) context.getResources().getDimension(com.nd.famlink.R.dimen.talk_voice_content_max_width);

        // Width grows by one step per unit of duration and is capped at max; with min 60, step 5
        // and max 100 pixels, a duration of 4 gives 80 and a duration of 10 gives 100.
        int width = min + step * duration;
        if (width < max) return width;

        return max;
    }

    public void startVoiceAnimation(ImageView imageView, long sender) {
        if (imageView == null) return;

        // The sender decides the bubble side: the current user's own mails use the right-hand
        // animation, everyone else's the left.
        if (sender == currentUserId) {
            imageView.setImageDrawable(context.getResources().getDrawable(com.nd.famlink.R.drawable.talk_voice_right));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(com.nd.famlink.R.drawable.talk_voice_left));
        }
        // The cast requires both chosen drawables to be AnimationDrawable resources; the running
        // animation is kept in a field.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
        	//先停，再开始动画
        	animationDrawable.stop();
            animationDrawable.start();
        }
    }

    public void stopVoiceAnimation(ImageView imageView, long sender) {
        if (imageView != null) {
        	imageView.clearAnimation();
            if (sender == currentUserId) {
                // Stopping swaps in the static voice icon for the same side, replacing the
                // animated drawable.
                imageView.setImageDrawable(context.getResources().getDrawable(com.nd.famlink.R.drawable.voice_right));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(com.nd.famlink.R.drawable.voice_left));
            }
        }
    }

    /**
     * iconCache holds known avatar urls per id; iconRequested marks ids already looked up, so
     * later calls for the same uncached id return an empty string instead of repeating the lookup.
     */
    HashMap<Long, String> iconCache = new HashMap<Long, String>();
    HashMap<Long, Boolean> iconRequested = new HashMap<Long, Boolean>();

    /**
     * 获取头像，第一先从本地缓存取，第二从当前登录用户取，第三网络请求
     *
     * @param role	0 为用户，其他为玩具
     * @param requestHandler
     * @return
     */
    public String getUserIcon(long id, int role, ApiCallback<String> requestHandler) {
        // Id 0 never has an icon and is not cached.
        if (id == 0) return "";

        if (iconCache.containsKey(id)) {
            return iconCache.get(id);
        }

        // The id is marked before the lookup, so a second call while a network request is in
        // flight returns an empty string rather than sending another.
        if (iconRequested.containsKey(id) && iconRequested.get(id)) return "";
        else iconRequested.put(id, true);

        //先向尝试从本地获取
    	if (role == 0) {
            MsgEntity.User user = UserSession.getUser(id);
            if (user != null) {
                // An empty local icon is returned but not cached; since the id is already marked
                // as requested, later calls return an empty string without asking again.
                if (!TextUtils.isEmpty(user.icon))
                    iconCache.put(id, user.icon);

                return user.icon;
            }
    	} else {
            MsgEntity.Toy toy = UserSession.getToy(id);
            if (toy != null) {
                if (!TextUtils.isEmpty(toy.icon))
                    iconCache.put(id, toy.icon);

                return toy.icon;
            }
    	}

        //从服务器获去
        if (requestHandler != null) {
            // With a null handler the id stays marked as requested but nothing is fetched.
            requestIcon(id, role, requestHandler);
        }

        return "";
    }

    /**
     * 网络请求获取头像
     *
     * @param id
     * @param role
     * @param requestHandler
     */
    private void requestIcon(long id, int role,
            ApiCallback<String> requestHandler) {
    	if (role == 0) {
    		// Role 0 goes to the user API and any other role to the toy API; each callback
    		// receives the id and the caller's handler.
    		ToyApi.userApi.getUserInfo(id, new UserIconCallback(this, id, requestHandler));
        } else {
        	ToyApi.toy.getToyInfo(id, new ToyIconCallback(this, id, requestHandler));
        }
    }

    /**
     * 发送语音消息
     *
     * @param sendTime
     * @param voiceFilePath
     * @param recordTime
     * @param callback
     */
    public void sendVoiceMessage(long sendTime, String voiceFilePath, int recordTime, ApiCallback<MailItem> callback) {
        //确保封装参数使用最新的toyId
        currentToyId = UserSession.getToyId();

        //开始消息处理
        MailProcess.getInstance().uploadVoice(sendTime, currentToyId, recordTime, voiceFilePath, new SendVoiceCallback(this, callback));
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public interface OnMailsLoadedListener {
        void onMailsLoaded(HashMap<Integer, ArrayList<MailItem>> data);
    }

    private OnMailsLoadedListener mailsLoadedListener = null;

    public void loadMails(int offset, OnMailsLoadedListener listener) {
        // The listener is kept in one shared field, so if loadMails runs again before an earlier
        // task finishes, both results go to the newest listener.
        mailsLoadedListener = listener;
        (new LoadMailsTask()).execute(offset);
    }

    private class LoadMailsTask extends AsyncTask<Integer, Integer, HashMap<Integer, ArrayList<MailItem>>> {
        @Override
        protected HashMap<Integer, ArrayList<MailItem>> doInBackground(Integer... params) {
            return fetchMails(params);
        }

        @Override
        protected void onPostExecute(HashMap<Integer, ArrayList<MailItem>> mails) {
            deliverMails(mails);
        }

        protected HashMap<Integer, ArrayList<MailItem>> fetchMails(Integer... params) {
            // The single argument is the offset passed to loadMails; loading runs off the main
            // thread, and onPostExecute delivers the result on it.
            return MailProcess.getInstance().loadHistory(params[0]);
        }

        protected void deliverMails(HashMap<Integer, ArrayList<MailItem>> mails) {
            if (mailsLoadedListener != null) {
                mailsLoadedListener.onMailsLoaded(mails);
            }
        }
    }

    //==============================================================================================

    public interface OnItemPlayListener {
        void onItemPlayStart(int indexOfView);
        void onItemPlayEnd(int indexOfView);
    }

    //==============================================================================================

    public void playMailAt(int position, OnItemPlayListener listener) {
        // position indexes the list given to setMailItems, so it must be within that list's
        // bounds.
        MailItem item = mailItems.get(position);
        if (item == null) return;

        // The flag tells the callback whether the mail came from someone other than the current
        // user.
        MailPlaybackCallback callback = new MailPlaybackCallback(this,
                currentUserId != item.getSenderId(), item, listener, position);

        String url = item.getUrl();
        // The file name is the url's last path segment, so a url ending in "/abc.amr" gives
        // "abc.amr"; a url with no slash yields the whole url.
        String fileKey = url.substring(url.lastIndexOf('/') + 1);
        String filepath;

        // 他人发送的语音存放在语音目录，自己发送的使用本地路径
        if (currentUserId != item.getSenderId()) {
            filepath = StoragePaths.getVoiceDir() + File.separator + fileKey;
        } else {
            filepath = item.getLocalUrl();
        }
		
		//若文件不存在，则下载、播放；否则，播放并且标记为已读
        if (!FileTransfer.fileExists(filepath)) {
            // When the file is missing the mail is downloaded first, and DownloadPlayCallback,
            // given the item and the playback callback, takes over from there.
            MailProcess.getInstance().downloadMedia(item, new DownloadPlayCallback(this, item, callback));
        } else {
        	item.setLocalUrl(filepath);
            if (currentUserId != item.getSenderId() && item.getRead() == 0) {	//若已读，不再处理
                item.setRead(1);
                MailProcess.updateReadState(item);
            }

            AudioPlayer.play(filepath, callback);
        }
    }

    public void playMailAtSpeaker(int position, boolean speakerOnOff, OnItemPlayListener listener) {
        setSpeakerOn(speakerOnOff);
        playMailAt(position, listener);
    }

    public void playMailItem(MailItem item, final OnItemPlayListener listener) {
        if (item == null) return;

        PlaybackListenerAdapter callback = new PlaybackListenerAdapter(this, listener);

        String url = item.getUrl();
        String fileKey = url.substring(url.lastIndexOf('/') + 1);
        // Unlike playMailAt, this path always uses the voice directory and marks any unread mail
        // as read regardless of sender.
        String filepath = StoragePaths.getVoiceDir() + File.separator + fileKey;

        if (!FileTransfer.fileExists(filepath)) {
            MailProcess.getInstance().downloadMedia(item, new DownloadMarkReadCallback(this, item, callback));
        } else {
            if (item.getRead() == 0) {	//若已读，不再处理
                item.setRead(1);
                MailProcess.updateReadState(item);
            }

            AudioPlayer.play(filepath, callback);
        }
    }

    public boolean isPlaying() {
        return AudioPlayer.isPlaying();
    }

    public void stopPlaying() {
        AudioPlayer.release();
    }

    /**
     * Index of the last unread mail returned by findNextUnread; it keeps its old value when
     * nothing is found.
     */
    int nextUnreadIndex = 0;
    MailItem findNextUnread(int index) {
        MailItem cur;
        int count = mailItems.size();

        // Scanning starts after index, skips null entries and the current user's own mails,
        // returns the first unread mail from others and stops at the first read one. With index 2,
        // an own mail at 3 and an unread mail from others at 4, mail 4 is returned and
        // nextUnreadIndex becomes 4; if mail 4 were read, the result is null.
        for (int i = index + 1; i < count; i++) {
            cur = mailItems.get(i);
            if (cur == null || cur.getSenderId() == currentUserId)
                continue;
            if (cur.getRead() == 0) {
                nextUnreadIndex = i;
                return cur;
            } else
                break;
        }

        return null;
    }

    private boolean selectionMode = false;
    private ArrayList<MailItem> selectedItems = new ArrayList<MailItem>();

    public void setSelectionMode(boolean inSelection) {
        // Leaving selection mode drops every selected item; entering it keeps any earlier
        // selection.
        selectionMode = inSelection;
        if (!inSelection)
            selectedItems.clear();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public ArrayList<MsgEntity.MailInfo> toMsgEntities(ArrayList<MailItem> mails) {
        // Null or empty input gives null, not an empty list.
        if (mails == null || mails.size() == 0)
            return null;

        MsgEntity.MailInfo mail;
        ArrayList<MsgEntity.MailInfo> list = new ArrayList<MsgEntity.MailInfo>();
        MailItem item;
        int count = mails.size();
        for (int i = 0; i < count; i++) {
            item = mails.get(i);

            // Only id, sender, receiver, sender type, send time, duration and url are copied.
            mail = new MsgEntity.MailInfo();
            mail.mailId = item.getMailId();
            mail.senderId = item.getSenderId();
            mail.receiverId = item.getReceiverId();
            mail.senderType = item.getSenderType();
            mail.sendTime = item.getSendTime();
            mail.duration = item.getDuration();
            mail.url = item.getUrl();

            list.add(mail);
        }

        return list;
    }

    public ArrayList<MailItem> toMailItems(ArrayList<MsgEntity.MailInfo> entries) {
        if (entries == null || entries.size() == 0)
            return null;

        MsgEntity.MailInfo cur;
        ArrayList<MailItem> list = new ArrayList<MailItem>();
        MailItem item;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            cur = entries.get(i);

            item = new MailItem(cur);
            // Every converted mail is marked read.
            item.setRead(1);

            list.add(item);
        }

        return list;
    }

    public boolean isSelected(MailItem item) {
        if (selectedItems == null)
            return false;

        return selectedItems.contains(item);
    }

    public void addSelected(MailItem item) {
        // There is no duplicate check, so adding the same item twice stores it twice and
        // removeSelected then drops only the first copy.
        selectedItems.add(item);
    }

    public void removeSelected(MailItem item) {
        selectedItems.remove(item);
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    public boolean hasSelection() {
        return selectedItems.size() != 0;
    }

    public interface OnCollectListener {
        void onCollectFailed(int code);
        void onCollected(long id);
    }

    public void collectSelected(String remark, OnCollectListener listener) {
        // With nothing selected, no request is sent and the listener gets onCollected(0L) at
        // once.
        if (selectedItems.size() == 0) {
            if (listener != null)
                listener.onCollected(0L);
            return;
        }

        // The selected mails are sent as MailInfo entries with the remark; the outcome goes to
        // CollectResultCallback wrapping the caller's listener.
        ToyApi.mailApi.collectMails(remark, toMsgEntities(selectedItems), new CollectResultCallback(this, listener));
    }

    //=======================================================================

    public void setSpeakerOn(boolean on) {
        AudioManager mgr = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (on) {
            // Speaker on uses normal audio mode with the speakerphone.
            mgr.setMode(AudioManager.MODE_NORMAL);
            mgr.setSpeakerphoneOn(true);
        } else {
            // Speaker off switches to communication mode, raises the music stream to its maximum
            // volume and turns the speakerphone off.
            mgr.setMode(AudioManager.MODE_IN_COMMUNICATION);

            int vol = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);

            mgr.setSpeakerphoneOn(false);
        }
    }

    /**
     * 按发送时间排序，时间相同则按邮件Id排序
     */
    public static class MailComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return compareMails((MailItem) first, (MailItem) second);
        }

        public int compareMails(MailItem first, MailItem second) {
            long diff = first.getSendTime() - second.getSendTime();
            // With equal send times of 5 and mail ids 9 and 7, the ids decide, so id 7 sorts
            // first; different send times are compared directly.
            return diff != 0L ? Long.compare(first.getSendTime(), second.getSendTime()) : Long.compare(first.getMailId(), second.getMailId());
        }
    }

    //=======================================================================

    BusEventListener.MainThreadListener<PushInfoEventType.PushMessageEvent> pushListener = new PushListener(this);
}
