/*
 * Main tabbed screen. It hosts the toy, group chat, radio and more fragments in a pager that
 * cannot be swiped, and reacts to app-wide bus events. initData builds the pages and registers the
 * EventBus listeners, session callback, notification manager and network monitor; it also uploads
 * client info, schedules delayed cache and location tasks and checks for updates at most every ten
 * hours. onDestroy reverses each of these registrations. Member and quit events refresh the toy
 * and chat lists and handle the user leaving the group, and network events reconnect the socket. A
 * lost session clears the login and shows one relogin dialog at a time, guarded by loginPrompting.
 */
package com.nd.hellotoy.aty;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.nd.httpcloud.HttpCloud;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.FragPagerAdapter;
import com.cy.widgetlibrary.view.CustomViewPager;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.Constants;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.bs.process.NotifyMgr;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.group.GroupRequestHelper;
import com.nd.hellotoy.group.VersionChecker;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.fragment.FragGroupChat;
import com.nd.hellotoy.fragment.FragMore;
import com.nd.hellotoy.fragment.FragRadio;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.fragment.album.FragGroupSetting;
import com.nd.hellotoy.fragment.album.FragInviteGroup;
import com.nd.hellotoy.fragment.chat.FragChatMain;
import com.nd.hellotoy.fragment.chat.FragFace2FaceSender;
import com.nd.hellotoy.fragment.chat.VoiceMessageManager;
import com.nd.hellotoy.fragment.push.FragReqCenter;
import com.nd.hellotoy.fragment.toy.FragToyConfigStep3;
import com.nd.hellotoy.utils.AppUtils.KeyboardUtils;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.info.ClientInfo;
import com.nd.hellotoy.utils.network.NetworkMonitor;
import com.nd.hellotoy.utils.network.NetworkStateEvent;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AtyMain extends BaseFragmentActivity implements View.OnClickListener {

    private CustomViewPager viewPager;
    private FragPagerAdapter pagerAdapter;
    private View groupChatTab;
    private View toyTab;
    private View radioTab;
    private View moreTab;

    /**
     * List order fixes the page indices that onClick uses: 0 toy, 1 group chat, 2 radio, 3 more.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NotifyMgr notifyMgr;
    private NetworkMonitor networkMonitor;
    FragToy toyFrag;
    View unreadHint;
    View newVersionHint;
    FragGroupChat groupChatFrag;


    private FragMore moreFrag;
    /**
     * Last known connectivity. It starts from the check in initViews, and networkListener compares
     * against it so fragments refresh only when the state flips.
     */
    boolean networkConnected = false;
    /**
     * Kept so that repeated kick events reuse the showing dialog instead of stacking new ones.
     */
    ConfirmDialog tipDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_mian;
    }


    @Override
    protected void initViews() {

        viewPager = (CustomViewPager) findView(R.id.vPager);
        groupChatTab = findView(R.id.tvGroupChat);
        unreadHint = findView(R.id.unreadHint);
        newVersionHint = findView(R.id.newVersionHint);

        toyTab = findView(R.id.tvToy);
        radioTab = findView(R.id.tvRadio);
        moreTab = findView(R.id.tvMore);

        groupChatTab.setOnClickListener(this);
        toyTab.setOnClickListener(this);
        radioTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);

        // The toy tab starts selected to match page 0, which initData shows first.
        toyTab.setSelected(true);
        networkConnected = NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    protected void initData() {
        toyFrag = new FragToy();
        fragments.add(toyFrag);
        groupChatFrag = new FragGroupChat();
        // Listener fields are set by field initializers, which run at construction, before
        // initData, so they are never null here.
        groupChatFrag.setListener(groupCountListener);
        fragments.add(groupChatFrag);
        fragments.add(new FragRadio());
        moreFrag = new FragMore();
        moreFrag.setListener(moreListener);
        fragments.add(moreFrag);

        pagerAdapter = new FragPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count (4) keeps all four fragments alive, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setSlideEnable(false);
        viewPager.setCurrentItem(0);

        // Every registration from here down has a matching release in onDestroy; a new one needs
        // both.
        registerListeners();

        EventBus.getDefault().register(groupQuitListener);
        EventBus.getDefault().register(groupMemberListener);

        EventBus.getDefault().register(networkListener);
        EventBus.getDefault().register(pushInfoListener);

        notifyMgr = new NotifyMgr();
        notifyMgr.register();

        networkMonitor = new NetworkMonitor();
        networkMonitor.start();

        ToyApi.userApi.upload(ClientInfo.get(), null);

        // The message cache is refreshed two seconds after start, the location requested after five.
        AppContextHolder.postDelayed(new MessageCacheRefreshTask(this), 2000);

        scheduleLocationUpdate();

        // Called only to create the voice message singleton early; the result is discarded.
        VoiceMessageManager.getInstance();
        checkUpdateDaily();
    }

    final void refreshMessageCache() {
        loadMessageCache();
    }

    private void scheduleLocationUpdate() {
        AppContextHolder.postDelayed(new LocationRequestTask(this), 5000);
    }

    @Override
    public void onClick(View view) {

        resetTabs();

        switch (view.getId()) {
            case R.id.tvToy:
                toyTab.setSelected(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvGroupChat:
                // A second tap on the group chat tab while page 1 is showing opens the chat
                // screen, but only if a group detail is stored. A first tap just switches to page
                // 1.
                if (viewPager.getCurrentItem() == 1) {
                    if (UserSession.getGroupDetail() != null) {
                        startFragment(FragChatMain.class);
                    }
                } else {
                    viewPager.setCurrentItem(1);
                }
                groupChatTab.setSelected(true);
                break;
            case R.id.tvRadio:
                radioTab.setSelected(true);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tvMore:
                moreTab.setSelected(true);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    private void resetTabs() {
        groupChatTab.setSelected(false);
        toyTab.setSelected(false);
        radioTab.setSelected(false);
        moreTab.setSelected(false);
    }


    private void loadMessageCache() {
        MessageCache.getInstance().refresh(UserSession.getUserId());
    }


    @Override
    public void onBackPressed() {
        KeyboardUtils.handleBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the session listener stops HttpCloud from calling into this destroyed activity
        // through LoginInvalidCallback.
        HttpCloud.setSessionListener(null);
        EventBus.getDefault().unregister(promptListener);
        EventBus.getDefault().unregister(groupQuitListener);
        EventBus.getDefault().unregister(groupMemberListener);
        EventBus.getDefault().unregister(networkListener);
        EventBus.getDefault().unregister(pushInfoListener);
        notifyMgr.unregister();
        networkMonitor.stop();
        super.onDestroy();
    }

    /**
     * Re-queries the user's group role and asks FragToy to reload.
     */
    final void refreshToyList() {
        GroupManager.getInstance().queryGroupRole(null);
        FragToy.postRefresh(new FragToy.RefreshEvent());
    }

    /**
     * Drops the stored group and refreshes the toy list. A new non-cancelable notice is built only
     * when no previous one is still showing.
     */
    final void onKickedFromGroup() {
        UserSession.setGroupDetail(null);
        FragToy.postRefresh(new FragToy.RefreshEvent());
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new ConfirmDialog(this, null);
            tipDialog.setCancelable(false);
            tipDialog.show(R.string.Tips, R.string.NotInGroup);
        }
    }

    private BusEventListener.MainThreadListener<MsgEntity.GroupMsg.MemberUpdateEvent> groupMemberListener = new BusEventListener.MainThreadListener<MsgEntity.GroupMsg.MemberUpdateEvent>() {
        @Override
        public void onEventMainThread(MsgEntity.GroupMsg.MemberUpdateEvent event) {
            // Result 0 with the current user as the updated member also reloads the role; chat
            // refresh happens for any result-0 event. Result 1 refreshes both lists, and other
            // results are ignored.
            if (event.result == 0) {
                MsgEntity.GroupMsg.MemberUpdateInfo detail = (MsgEntity.GroupMsg.MemberUpdateInfo) event.data;
                if (detail != null) {
                    if (detail.member != null) {
                        if (UserSession.getUserId() == detail.member.userId) {
                            refreshToyList();
                        }
                    }
                }
                FragGroupChat.postRefreshEvent();
            } else if (event.result == 1) {
                FragToy.postRefresh(new FragToy.RefreshEvent());
                FragGroupChat.postRefreshEvent();
            }
        }
    };
    private BusEventListener.MainThreadListener<MsgEntity.GroupMsg.MemberQuitEvent> groupQuitListener = new BusEventListener.MainThreadListener<MsgEntity.GroupMsg.MemberQuitEvent>() {
        @Override
        public void onEventMainThread(MsgEntity.GroupMsg.MemberQuitEvent event) {
            // Unlike the member listener, the chat refresh here needs non-null detail and member,
            // and result 1 refreshes only the toy list.
            if (event.result == 0) {
                MsgEntity.GroupMsg.MemberQuitInfo detail = (MsgEntity.GroupMsg.MemberQuitInfo) event.data;
                if (detail != null && detail.member != null) {
                    if (UserSession.getUserId() == detail.member.userId) {
                        // Other activities are finished before the kick notice, so the notice
                        // appears on this screen, followed by clearing the mail cache.
                        ActivityStackManager.getInstance().finishAllExcept(AtyMain.class);
                        onKickedFromGroup();
                        GroupManager.getInstance().clearMailCache();
                    }

                    FragGroupChat.postRefreshEvent();
                }
            } else if (event.result == 1) {
                FragToy.postRefresh(new FragToy.RefreshEvent());
            }
        }
    };


    /**
     * True while a relogin dialog is up. It suppresses further dialogs and is cleared two seconds
     * after the user confirms, by LoginPromptResetTask.
     */
    boolean loginPrompting = false;

    private void registerListeners() {

        EventBus.getDefault().register(promptListener);

        // LoginInvalidCallback forwards both session-expiry and invalid-login callbacks to
        // showPrompt.
        HttpCloud.setSessionListener(new LoginInvalidCallback(this));
    }

    private BusEventListener.MainThreadListener<PromptEvent> promptListener = new BusEventListener.MainThreadListener<PromptEvent>() {
        @Override
        public void onEventMainThread(PromptEvent event) {
            showPrompt(event.message);
        }
    };


    /**
     * The login is cleared on every call, even when no dialog is shown. The dialog goes on the top
     * activity, which may not be this one; with no top activity only the clearing happens.
     */
    final void showPrompt(String message) {
        UserSession.clearLogin();
        BaseFragmentActivity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity != null) {
            showLoginPrompt(activity, message);
        }
    }

    private void showLoginPrompt(Activity activity, String message) {
        // The socket is dropped on every call, before the duplicate check below.
        SocketManager.getInstance().disconnect();
        // The class-name comparison keeps the dialog off the login screen itself.
        if (!loginPrompting && !activity.getClass().getName().equals(AtyLogin.class.getName())) {
            ConfirmDialog dialog = new ConfirmDialog(activity, new ReloginCallback(this, activity));
            dialog.setCancelable(false);
            dialog.show(activity.getString(R.string.prompt), message);
            loginPrompting = true;
        }
    }

    /**
     * Posting this on the default EventBus reaches promptListener, which calls showPrompt with the
     * message.
     */
    public static final class PromptEvent {
        public String message;

        public PromptEvent(String message) {
            this.message = message;
        }
    }

    /**
     * Example: with networkConnected false, a connected event reconnects the socket, refreshes
     * both fragments with true and sets the flag. A second connected event reconnects again but
     * skips the fragment refresh.
     */
    private BusEventListener.MainThreadListener<NetworkStateEvent> networkListener = new BusEventListener.MainThreadListener<NetworkStateEvent>() {
        @Override
        public void onEventMainThread(NetworkStateEvent event) {
            if (event.connected) {
                String sessionKey = UserSession.getSessionKey();
                // The socket is opened only when a non-empty session key and a current user both
                // exist.
                if (!TextUtils.isEmpty(sessionKey) && UserSession.getCurrentUser() != null) {
                    SocketManager.getInstance().connect(sessionKey);
                }

                if (networkConnected != event.connected) {
                    if (toyFrag != null) {
                        toyFrag.refreshIfNeeded(true);
                    }
                    if (groupChatFrag != null) {
                        groupChatFrag.refresh(true);
                    }
                }

                networkConnected = true;
            } else {
                if (networkConnected != event.connected) {
                    if (toyFrag != null) {
                        toyFrag.refreshIfNeeded(false);
                    }
                    if (groupChatFrag != null) {
                        groupChatFrag.refresh(false);
                    }
                }

                networkConnected = false;
            }
        }
    };

    /**
     * These listener fields are created at construction, so initData can hand them to the
     * fragments.
     */
    private FragGroupChat.OnCountChangedListener groupCountListener = new UnreadHintListener(this);
    private FragMore.OnUnreadChangedListener moreListener = new NewVersionHintListener(this);
    private BusEventListener.MainThreadListener<PushInfoEventType.PushInfoEvent> pushInfoListener = new BusEventListener.MainThreadListener<PushInfoEventType.PushInfoEvent>() {
        @Override
        public void onEventMainThread(PushInfoEventType.PushInfoEvent event) {
            // A null payload comes from onNewIntent for an "apply" notification. It opens the
            // request center on the top activity, or on this one if there is none, unless the app
            // is exiting.
            if (event.type == PushInfoEventType.EventType.EVENT_APPLY_JOIN) {
                if (event.data == null) {
                    if (!ActivityStackManager.getInstance().isExiting()) {
                        BaseFragmentActivity activity = ActivityStackManager.getInstance().getCurrentActivity();
                        if (activity != null) {
                            activity.startFragment(FragReqCenter.class, FragReqCenter.buildArguments(Constants.NumberConstants.REQUEST_CENTER_SENDER));
                        } else {
                            startFragment(FragReqCenter.class, FragReqCenter.buildArguments(Constants.NumberConstants.REQUEST_CENTER_SENDER));
                        }
                    }
                } else {
                    Fragment fragment = ActivityStackManager.getInstance().getCurrentFragment();
                    BaseFragmentActivity activity = ActivityStackManager.getInstance().getCurrentActivity();
                    // A payload with data shows the join dialog only while the current fragment is
                    // group setting, group invite or face-to-face sender. The face-to-face sender
                    // is also sent its invite event first.
                    if (fragment != null && activity != null) {
                        if (fragment instanceof FragGroupSetting || fragment instanceof FragInviteGroup || fragment instanceof FragFace2FaceSender) {
                            if (fragment instanceof FragFace2FaceSender) {
                                FragFace2FaceSender.postInviteEvent();
                            }
                            GroupRequestHelper.showJoinRequestDialog((MsgEntity.Push.ApplyMsg) event.data, activity, new BackToMainCallback(this));
                        }
                    }
                }
            } else if (event.type == PushInfoEventType.EventType.EVENT_CONFIG_WIFI) {
                Fragment fragment = ActivityStackManager.getInstance().getCurrentFragment();
                // The Wi-Fi config success is delivered only if step 3 of toy setup is the current
                // fragment; otherwise it is dropped.
                if (fragment != null && fragment instanceof FragToyConfigStep3) {
                    ((FragToyConfigStep3) fragment).onConfigSuccess();
                }
            }
        }
    };

    /**
     * The threshold is 36000 * 1000 = 36,000,000 ms. With a last check at 08:00, a launch at 19:00
     * is 11 hours later, so it checks and stores 19:00. The time is stored even when checkUpdate
     * only shows the no-network toast.
     */
    private void checkUpdateDaily() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - UserSession.getLastUpdateCheckTime() > Constants.NumberConstants.INTERVAL_10_HOURS_SECONDS * 1000) {
            checkUpdate();

            UserSession.setLastUpdateCheckTime(currentTime);
        }
    }

    /**
     * Without a network it only shows a toast. Otherwise UpdateCheckCallback decides whether to
     * start an update.
     */
    public void checkUpdate() {
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastHelper.show(R.string.network_connect_error);
        } else {
            VersionChecker.getInstance().requestVersion(new UpdateCheckCallback(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NotifyMgr.NotifyMsg notifyMsg = (NotifyMgr.NotifyMsg) intent.getSerializableExtra("intent_notify_msg");
        if (notifyMsg == null || TextUtils.isEmpty(notifyMsg.notifyType))
            return;

        if (notifyMsg.notifyType.equals("mail")) {
            EventBus.getDefault().post(new NotifyMgr.NotifyEvent());
        } else if (notifyMsg.notifyType.equals("apply")) {
            EventBus.getDefault().post(PushInfoEventType.PushInfoEvent.create(null));
        }
    }

}
