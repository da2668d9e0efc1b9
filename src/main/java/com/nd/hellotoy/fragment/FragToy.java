/*
 * Main toy screen: it shows the current toy's status icon, battery bar and what is playing, with
 * an arc menu of mode buttons and a drawer listing the group's toys. initData registers eight bus
 * listeners and calls refreshGroup, which reads the cached group and asks ToyApi for a fresh one;
 * handleGroupDetail then picks the current toy and loadToyInfo queries its mode and volume. Pushed
 * mode, volume, alive and power data reach the screen through the listeners, and handleStatusJson
 * and setStatus turn that data into view changes. State is shared through AppUtils.UserSession
 * (current toy id, group) and GroupChatState (album id, media id, status). onDestroy unregisters
 * every listener registered in initData and cancels the delayed refresh.
 */
package com.nd.hellotoy.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppConfig;
import com.nd.common.AppContextHolder;
import com.nd.common.DensityUtil;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.event.EventDispatcher;
import com.nd.hellotoy.fragment.album.FragLocalAlbum;
import com.nd.hellotoy.fragment.toy.FragToyBind;
import com.nd.hellotoy.fragment.toy.FragToyList;
import com.nd.hellotoy.fragment.toy.FragToyModePlayMedia;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.ToyHistStatisticView;
import com.nd.hellotoy.view.capricorn.ArcMenu;
import com.nd.hellotoy.view.content.ToyNameTextView;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.MsgEntity.GroupDetial;
import com.nd.toy.api.MsgEntity.ToyQueryDataKey;
import com.nd.toy.api.MsgEntity.ToyStatusMode;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.request.toy.ToyDetailRequest;
import com.nd.toy.api.request.toy.ToyInfoRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * The status, playing, volume and offlineFlag fields are read and written both by the bus
 * listeners and by the request callbacks, which are all handed this fragment. The listeners
 * dereference views that are looked up in initView.
 */
public class FragToy extends BaseFragment implements View.OnClickListener
{
    /**
     * 状态模式
     */
    public enum StatusMode
    {

        /**
         * Codes follow declaration order from 0 to 7. The numbers in modeCodes select entries by
         * these codes: 0 is PLAY_STORY, 1 is PLAY_MEDIA, 2 is TALK, 3 is FELLOW and 6 is SLEEP.
         */
        PLAY_STORY(0), PLAY_MEDIA(1), TALK(2), FELLOW(3), BIND_TOY(4), OFFLINE(5), SLEEP(6), CHANGE_VOICE(7);

        public int code;

        StatusMode(int code)
        {
            this.code = code;
        }

        /**
         * Does a linear scan over values(), so match(6) returns SLEEP, while a code outside 0..7,
         * such as 9, returns null. Callers must handle null.
         */
        public static StatusMode match(int value)
        {
            StatusMode[] values = values();
            for (StatusMode key : values)
            {
                if (key.code == value)
                    return key;
            }
            return null;
        }
    }

    /**
     * Read once when the class is first loaded, so a dimension change after that is not seen. This
     * is the bar height in pixels at 100%, which updatePower scales by the reported percentage.
     */
    static final int powerBarMaxHeight =
            (int) AppContextHolder.getResources().getDimension(R.dimen.toy_main_max_power_percent_height);

    private CustomTitleView titleView;
    TextView powerPercentText;
    TextView musicCountText;
    TextView chatCountText;
    ToyHistStatisticView histStatisticView;
    View powerPercentView;
    ImageView lightningIcon;
    private FrameLayout containerLayout;

    // 当前播放的专辑和音乐名称
    private TextView albumText;
    private TextView musicNameText;
    // 音乐图标
    private ImageView musicMenuIcon;
    // 播放状态的图标
    private ImageView playStatusIcon;

    /**
     * Last volume parsed from a VOLUME push. It is forwarded to the media screen when that screen
     * is opened and whenever a push arrives during a playing mode.
     */
    int volume = 0;
    /**
     * Changed only through setPlaying. togglePlayPause reads it, and sendControl captures it for
     * its callback.
     */
    boolean playing = false;
    /**
     * Reset to false on every updatePower call and set back to true only when the reported power
     * is -1.
     */
    boolean charging = false;

    /**
     * 弧形菜单
     */
    ArcMenu arcMenu;
    private LinearLayout chatHintLayout;
    private LinearLayout batteryLayout;
    private LinearLayout storyMusicLayout;
    private View musicLayout;
    private RelativeLayout featureLayout;

    /**
     * Parallel to modeCodes: the label at index i pairs with the code at index i. fillModeIds and
     * setupArcMenu loop over this array's length, so modeCodes must be at least as long.
     */
    private static final int[] modeStringIds = new int[] {
            R.string.mode_story,
            R.string.mode_music,
            R.string.mode_talk,
            R.string.mode_joy,
            R.string.mode_sleep
    };
    // 各模式按钮对应的模式编码
    private static final int[] modeCodes = new int[] {
            0,1,2,3,6
    };

    /**
     * key为模式名称的字符串id，值为对应的模式编码
     */
    HashMap<Integer, Integer> modeIdMap = new HashMap<Integer, Integer>();
    private FrameLayout batteryIconLayout;
    private View batteryLine;
    private View chatLine;
    private View verticalLine;

    /**
     * 当前状态
     */
    StatusMode status;

    DrawerLayout drawerLayout;
    FragToyList toyList;
    private ImageView statusIcon;

    /**
     * Created during field initialisation and handed this fragment before any view exists, so it
     * must not touch views until the drawer calls it.
     */
    private DrawerLayout.DrawerListener drawerListener =
            new ToyDrawerListener(this);

    /**
     * 事件数据对象
     */
    public static class RefreshEvent {
    }

    /**
     * Posted on the bus and passed unchanged to setStatus by statusModeListener. mode must be
     * non-null, because setStatus switches on it.
     */
    public static class StatusModeEvent {
        public StatusMode mode;

        public StatusModeEvent(StatusMode mode) {
            this.mode = mode;
        }
    }

    /**
     * Runs on the main thread. It refetches the group, reloads the drawer list and reloads the
     * current toy's battery.
     */
    BusEventListener.MainThreadListener<RefreshEvent> refreshListener =
            new BusEventListener.MainThreadListener<RefreshEvent>() {
                @Override
                public void onEventMainThread(RefreshEvent event) {
                    refreshGroup();
                    toyList.reloadToys();
                    loadToyPower();
                }
            };

    /**
     * Steps run in order. A first push with no current toy adopts the pushed toy and posts a
     * refresh. A toy missing from the cached group makes the drawer reload. The payload is applied
     * only when it belongs to the current toy, or when there is still no current toy.
     */
    BusEventListener.MainThreadListener pushListener =
            new BusEventListener.MainThreadListener<PushInfoEventType.ToyDataEvent>() {
                @Override
                public void onEventMainThread(PushInfoEventType.ToyDataEvent event) {

                    MsgEntity.Push.DataInfo info = event.info;
                    if (info == null)
                        return;

                    // Example: with no current toy and a push for toy 42, the current id becomes
                    // 42 and a RefreshEvent is posted, so the group, the drawer and the battery
                    // are reloaded.
                    if (AppUtils.UserSession.getToyId() == 0) {
                        AppUtils.UserSession.setCurrentToyId(info.toyId);
                        FragToy.postRefresh(new FragToy.RefreshEvent());
                    }

                    // When no group is cached, or it has no toy list, the membership check is
                    // skipped and the drawer is not reloaded from here.
                    GroupDetial g = AppUtils.UserSession.getGroupDetail();
                    if (g != null && g.toyList != null) {
                        boolean contains = false;
                        for (MsgEntity.Toy t : g.toyList) {
                            if (t.toyId == info.toyId) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains)
                            toyList.reloadToys();
                    }

                    // Data for any other toy is dropped here, except for the group membership
                    // check above.
                    if (AppUtils.UserSession.getToyId() == 0
                            || info.toyId == AppUtils.UserSession.getToyId()) {
                        if (ToyQueryDataKey.MODE_CHANGE.key.equals(info.key)) {
                            try {
                                // A missing or malformed "mode" field throws. The exception is
                                // printed and swallowed, so the current status stays as it was.
                                handleStatusJson(info.data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (ToyQueryDataKey.VOLUME.key.equals(info.key)) {
                            // parseVolume falls back to 0 when the field is missing, so a bad
                            // payload sets volume to 0 rather than keeping the old value.
                            volume = parseVolume(info.data);
                            if (status == StatusMode.PLAY_MEDIA ||
                                    status == StatusMode.PLAY_STORY) {
                                FragToyModePlayMedia.postVolume(volume);
                            }

                        } else if (ToyQueryDataKey.ALIVE.key.equals(info.key)) {
                            try {
                                // 0:离线，1在线，2睡眠
                                int state = info.data.get("alive").getAsInt();
                                if (state == 0) {
                                    // 离线
                                    GroupChatState.getInstance().setAlbumId(0);
                                    GroupChatState.getInstance().setMediaId(0);

                                    // Entering OFFLINE sets offlineFlag, so the next
                                    // handleStatusJson refetches the battery.
                                    setStatus(StatusMode.OFFLINE);
                                    updatePlayInfo(false);
                                } else if (state == 2) {
                                    // 睡眠
                                    GroupChatState.getInstance().setAlbumId(0);
                                    GroupChatState.getInstance().setMediaId(0);

                                    setStatus(StatusMode.SLEEP);
                                    updatePlayInfo(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

    BusEventListener.MainThreadListener statusModeListener =
            new BusEventListener.MainThreadListener<StatusModeEvent>() {
                @Override
                public void onEventMainThread(StatusModeEvent event) {
                    setStatus(event.mode);
                }
            };

    /**
     * 显示与关闭drawer的点击事件
     */
    static final class DrawerToggleEvent {
        public boolean open;

        public DrawerToggleEvent(boolean open) {
            this.open = open;
        }
    }

    BusEventListener.MainThreadListener drawerEventListener =
            new BusEventListener.MainThreadListener<DrawerToggleEvent>() {
                @Override
                public void onEventMainThread(DrawerToggleEvent event) {
                    // Posted through postDrawerToggle. Opening saves the drawer's last toy id, and
                    // closing tells the drawer list it has been refreshed.
                    if (event.open)
                        openDrawer();
                    else
                        closeDrawer();
                }
            };

    /**
     * Scheduled once, five minutes after initData, and cancelled in onDestroy. What it does runs
     * in ToyDataRefresher, which is handed this fragment.
     */
    private Runnable refreshTask = new ToyDataRefresher(this);

    private Button refreshButton;

    BusEventListener.MainThreadListener powerListener =
            new BusEventListener.MainThreadListener<PushInfoEventType.PowerEvent>() {
                @Override
                public void onEventMainThread(PushInfoEventType.PowerEvent event) {

                    // Power pushes for any toy other than the current one are ignored.
                    if (event.toyId == AppUtils.UserSession.getToyId()) {
                        updatePower(event.power);
                    }
                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending delayed refresh, so it cannot run against a destroyed fragment.
        refreshTimer.cancel();

        // Must match the registrations in initData one for one. The default EventBus keeps
        // registered subscribers, and these anonymous listeners hold this fragment, so a listener
        // that is registered but never unregistered keeps the fragment alive and keeps receiving
        // events.
        EventBus.getDefault().unregister(refreshListener);
        EventBus.getDefault().unregister(pushListener);
        EventBus.getDefault().unregister(statusModeListener);
        EventBus.getDefault().unregister(drawerEventListener);
        EventBus.getDefault().unregister(playMediaListener);
        EventBus.getDefault().unregister(powerListener);
        EventBus.getDefault().unregister(toyNameListener);
        EventBus.getDefault().unregister(playStateListener);
    }

    BusEventListener.MainThreadListener playMediaListener =
            new BusEventListener.MainThreadListener<FragToyModePlayMedia.RefreshEvent>() {
                @Override
                public void onEventMainThread(FragToyModePlayMedia.RefreshEvent event) {
                    // Re-reads the album and media ids from GroupChatState and redraws the play
                    // area.
                    updatePlayInfo(true);
                }
            };

    BusEventListener.MainThreadListener toyNameListener =
            new BusEventListener.MainThreadListener<ToyNameTextView.NameChangedEvent>() {
                @Override
                public void onEventMainThread(ToyNameTextView.NameChangedEvent event) {
                    // The drawer's entry is updated first, and then the title is re-read from the
                    // session toy.
                    toyList.updateNickName(event);
                    refreshToyName();
                }
            };
    /**
     * Set when OFFLINE is entered. The next handleStatusJson clears it and refetches the battery.
     */
    boolean offlineFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_main;
    }

    @Override
    protected boolean hasErrorView() {
        return true;
    }

    @Override
    protected View createErrorView() {
        // Inflated without a parent. The refresh button's listener is handed this fragment.
        View errorView = layoutInflater.inflate(R.layout.frag_toy_mode_error, null);
        CustomTitleView errorTitle = (CustomTitleView) errorView.findViewById(R.id.vTitle);
        errorTitle.setTitle(R.string.HaloToy);
        errorTitle.setTxtLeftIcon(0);

        refreshButton = (Button) errorView.findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(new ToyRefreshClickListener(this));

        return errorView;
    }

    @Override
    protected void onShowErrorView() {
        // statusIcon is assigned in initView, so this depends on the error view being shown only
        // after the main views exist.
        statusIcon.setImageResource(R.drawable.toy_main_unknow);
    }


    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {

        // 重置当前的专辑与媒体
        GroupChatState.getInstance().setAlbumId(0);
        GroupChatState.getInstance().setMediaId(0);

        drawerLayout = (DrawerLayout) findView(R.id.vDrawer);
        drawerLayout.setDrawerListener(drawerListener);

        toyList = new FragToyList();
        // The drawer list fragment is created here. The listeners later call reloadToys,
        // updateNickName, saveLastToyId and onRefreshed on it, so they rely on this assignment.
        activity.replaceFragment(R.id.fragToyList, toyList);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // 填充标题栏的内容
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle(R.string.HaloToy);
        titleView.getTxtCenter().setSingleLine();
        // A single line capped at 150dp and ellipsized at the end, so a long nickname is cut with
        // a trailing ellipsis instead of wrapping.
        titleView.getTxtCenter().setMaxWidth(DensityUtil.dpToPx(150));
        titleView.getTxtCenter().setEllipsize(TextUtils.TruncateAt.END);
        // Overwrites the default title only when the current toy has a non-empty nickname.
        // Otherwise the app title stays.
        refreshToyName();
        titleView.setTxtLeftIcon(R.drawable.icon_tag);
        titleView.setTxtLeftClickListener(new ToyListOpenClickListener(this));
        titleView.setTxtRightIcon(R.drawable.icon_setting);
        titleView.setTxtRightClickListener(new SettingClickListener(this));

        statusIcon = (ImageView) findView(R.id.ivToyStatus);
        powerPercentView = findView(R.id.powerPercent);
        powerPercentText = (TextView) findView(R.id.tvPowerPercent);

        albumText = (TextView) findView(R.id.tvAlblum);
        musicNameText = (TextView) findView(R.id.tvMusicName);
        musicMenuIcon = (ImageView) findView(R.id.ivMusicMenu);
        playStatusIcon = (ImageView) findView(R.id.ivPlayStatus);

        containerLayout = (FrameLayout) findView(R.id.frmContainerId);
        lightningIcon = (ImageView) findView(R.id.lightningIcon);
        musicCountText = (TextView) findView(R.id.tvMusicCount);
        chatCountText = (TextView) findView(R.id.tvChatCount);
        histStatisticView = (ToyHistStatisticView) findView(R.id.toyHistStatistic);

        featureLayout = (RelativeLayout) findView(R.id.rlFeature);
        arcMenu = (ArcMenu) findView(R.id.arc_menu);


        // 设置播放的暂停事件
        playStatusIcon.setImageResource(R.drawable.toy_main_play_selector);
        playStatusIcon.setOnClickListener(this);
        musicMenuIcon.setOnClickListener(this);
        musicLayout = findView(R.id.musicLayout);
        musicLayout.setOnClickListener(this);

        featureLayout.setOnClickListener(this);


        initChatViews();

        // Must run before any mode button is clicked, because the buttons' tags are keys of
        // modeIdMap.
        fillModeIds();

        setupArcMenu(arcMenu);


    }

    private void initChatViews() {

        chatHintLayout = (LinearLayout) findView(R.id.llChatHint);
        batteryLayout = (LinearLayout) findView(R.id.batteryLayout);
        storyMusicLayout = (LinearLayout) findView(R.id.llPlayStoryMusic); // 播放故事部分
        batteryIconLayout = (FrameLayout) findView(R.id.batteryIconLayout); // 电池图标
        batteryLine = findView(R.id.batteryLine);
        chatLine = findView(R.id.chatLine);
        verticalLine = findView(R.id.verticalLine);
    }

    private void fillModeIds() {

        // Example pairs: mode_story maps to 0, mode_music to 1, mode_talk to 2, mode_joy to 3 and
        // mode_sleep to 6. A repeated string id would overwrite the earlier pair.
        for (int i = 0; i < modeStringIds.length; i++) {

            modeIdMap.put(modeStringIds[i], modeCodes[i]);
        }
    }

    /**
     * 配置Arc Menu的具体细节
     */
    private void setupArcMenu(ArcMenu menu) {
        int count = modeStringIds.length;

        for (int i = 0; i < count; i++) {

            // One button for each label. The tag holds the label's string id, which is a key in
            // modeIdMap.
            Button button = new Button(activity);
            button.setText(modeStringIds[i]);
            button.setTextSize(12f);
            button.setTag(modeStringIds[i]);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.mode_bg);

            // Each button's listener is handed both this fragment and the button itself.
            menu.addItem(button, new ModeButtonClickListener(this, button));
        }

        menu.setITouchListener(new ArcMenuListener(this));
    }

    /**
     * 显示出所有相关的浮层及相应的View
     */
    final void showExtraViews() {
        chatHintLayout.setVisibility(View.VISIBLE);
        batteryLayout.setVisibility(View.VISIBLE);
        storyMusicLayout.setVisibility(View.VISIBLE);
        batteryIconLayout.setVisibility(View.VISIBLE);
        batteryLine.setVisibility(View.VISIBLE);
        chatLine.setVisibility(View.VISIBLE);
        verticalLine.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏出所有相关的浮层及相应的View
     */
    final void hideExtraViews() {
        chatHintLayout.setVisibility(View.INVISIBLE);
        batteryLayout.setVisibility(View.INVISIBLE);
        storyMusicLayout.setVisibility(View.INVISIBLE);
        batteryIconLayout.setVisibility(View.INVISIBLE);
        batteryLine.setVisibility(View.INVISIBLE);
        chatLine.setVisibility(View.INVISIBLE);
        verticalLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Click targets are told apart by view id. Any id not listed is ignored.
        switch (v.getId()) {

            case R.id.musicLayout:
                // 打开音乐
                openPlayMedia();
                break;
            case R.id.ivMusicMenu:
                // 进入专辑
                startFragment(FragLocalAlbum.class);
                break;
            case R.id.ivPlayStatus:
                togglePlayPause();
                break;
            case R.id.rlFeature:
                // A tap on the feature area collapses an expanded arc menu and does nothing
                // otherwise.
                closeArcMenuIfOpen();
                break;

        }
    }

    /**
     * 如果菜单打开则关闭
     */
    private void closeArcMenuIfOpen() {
        if (arcMenu.isExpanded()) {
            arcMenu.collapse();
        }
    }

    private void openPlayMedia() {
        // Opens the player only when login is not required or the user is logged in, the status is
        // PLAY_MEDIA or PLAY_STORY, and an album id is known. For example, PLAY_MEDIA with album
        // id 0 does nothing.
        if (((!AppConfig.needsAuthorization || AppUtils.UserSession.isLoggedIn())) &&
                (status == StatusMode.PLAY_MEDIA || status == StatusMode.PLAY_STORY)
                && GroupChatState.getInstance().getAlbumId() != 0) {
            startFragment(FragToyModePlayMedia.class, FragToyModePlayMedia.createArgs(volume, playing));
        }
    }

    private void togglePlayPause() {
        // The cached playing flag chooses which tracking event name is recorded. The request
        // itself goes through sendControl, which also shows the wait dialog.
        if (playing) {
            sendControl(0);
            // 当前为播放状态，发送的是暂停
            EventTracker.onEvent(activity, "play_pause");
        } else {
            sendControl(0);
            EventTracker.onEvent(activity, "playAudio_id");
        }
    }

    public static void postRefresh(RefreshEvent event) {
        // A null event is dropped instead of being posted.
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    public static void postPushInfo(PushInfoEventType.ToyDataEvent event) {
        // A null event is dropped. A non-null one reaches pushListener.
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 为true时刷新群组信息
     */
    public void refreshIfNeeded(boolean triger) {
        // With false it does nothing.
        if (triger) {
            refreshGroup();
        }
    }

    final void refreshToyName() {
        // When there is no current toy, the toy is not in the session or its nickname is empty,
        // the title is left unchanged, so the previous title can remain.
        long toyId = AppUtils.UserSession.getToyId();
        if (toyId != 0) {
            MsgEntity.Toy toy = AppUtils.UserSession.getToy(toyId);
            if (toy != null && !TextUtils.isEmpty(toy.nickName)) {
                titleView.setTitle(toy.nickName);
            }
        }
    }

    void handleGroupDetail(GroupDetial groupDetial) {
        // A null detail is treated as having no toys: the screen shows the bind page and the
        // current toy id is cleared.
        if (groupDetial == null) {
            setStatus(StatusMode.BIND_TOY);
            AppUtils.UserSession.setCurrentToyId(0L);
        } else {
            hideLoading();
            // The group is stored in the session before a toy is chosen, so the lookups that
            // follow see the new toy list.
            AppUtils.UserSession.setGroupDetail(groupDetial);

            // Keeps the current toy if it is in the new list and falls back to the first toy
            // otherwise. Example: current toy 7 with list [3, 5] becomes 3, while current toy 5 is
            // kept.
            if (groupDetial.toyList != null && groupDetial.toyList.size() != 0) {

                // 当前玩具不在列表中或者没有当前玩具时，取第一个
                long id = AppUtils.UserSession.getToyId();
                if (AppUtils.UserSession.getToyId() != 0) {
                    boolean contains = false;
                    for (MsgEntity.Toy t : groupDetial.toyList) {
                        if (id == t.toyId) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains)
                        AppUtils.UserSession.setCurrentToyId(groupDetial.toyList.get(0).toyId);
                } else {
                    AppUtils.UserSession.setCurrentToyId(groupDetial.toyList.get(0).toyId);
                }

                // Runs after the toy id has been chosen, so both the query and the title use the
                // new current toy.
                loadToyInfo();
                refreshToyName();
            } else {
                // An empty toy list is handled like a null detail.
                setStatus(StatusMode.BIND_TOY);
                AppUtils.UserSession.setCurrentToyId(0L);
            }
        }
    }

    final void refreshGroup() {
        // 处理缓存过来的信息
        GroupDetial group = AppUtils.UserSession.getGroupDetail();
        // The cached group is checked first, so an empty cache shows the bind page at once, while
        // the network request below is still sent.
        if (group == null || group.toyList == null || group.toyList.size() == 0) {
            setStatus(StatusMode.BIND_TOY);
            AppUtils.UserSession.setCurrentToyId(0L);
        }

        // The response is handled by GroupDetailCallback, which is handed this fragment.
        ToyApi.group.getDetail(new GroupDetailCallback(this));
    }

    final void loadToyInfo() {
        if (AppUtils.UserSession.getToyId() != 0) {
            // The mode and volume keys are asked for in one query. The anonymous ArrayList
            // subclass holds a reference to this fragment.
            ArrayList<String> list = new ArrayList<String>() {
                {
                    add(ToyQueryDataKey.MODE_CHANGE.key);
                    add(ToyQueryDataKey.VOLUME.key);
                }
            };
            ToyApi.toy.queryData(AppUtils.UserSession.getToyId(),
                    list, new ToyStatusCallback(this));

            // The detail request rechecks the toy id on its own, so it can also be called without
            // this guard.
            loadToyDetail();
        }
    }

    private void loadToyDetail() {
        if (AppUtils.UserSession.getToyId() != 0) {
            ToyDetailRequest.request(AppUtils.UserSession.getToyId(), new ToyDataCallback(this));
        }
    }

    /**
     * A missing "mode" field throws before hideLoading is reached, so the exception goes to the
     * caller and the loading indicator is left as it was.
     */
    void handleStatusJson(com.google.gson.JsonObject json) throws JSONException {
        int mode = json.get("mode").getAsInt();
        hideLoading();

        ToyStatusMode matchMode = ToyStatusMode.match(mode);
        if (matchMode == ToyStatusMode.TALK || matchMode == ToyStatusMode.FELLOW) { // 如果是聊天或伴读模式
            // 先切换状态图标
            if (matchMode == ToyStatusMode.TALK)
                setStatus(StatusMode.TALK);
            else
                setStatus(StatusMode.FELLOW);

            // In TALK and FELLOW the ids are optional. Example: with albumid 9 and no mediaid,
            // albumid becomes 9 before mediaid throws. GroupChatState is then not updated, the
            // play area is cleared, and IdPairEvent(9, 0) is still posted.
            long albumid = 0;
            long mediaid = 0;
            try {
                albumid = json.get("albumid").getAsLong();
                mediaid = json.get("mediaid").getAsLong();

                GroupChatState.getInstance().setAlbumId(albumid);
                GroupChatState.getInstance().setMediaId(mediaid);

                updatePlayInfo(mediaid != 0);
            } catch (Exception e) {
                updatePlayInfo(false);
            }
            try {
                // A missing or non-numeric "status" leaves the playing flag as it was.
                setPlaying(json.get("status").getAsInt() == 1);
            } catch (Exception e) {

            }

            EventDispatcher.post(new EventDispatcher.IdPairEvent(albumid, mediaid));

        } else if (matchMode == ToyStatusMode.MUSIC || matchMode == ToyStatusMode.STORY) {
            // In MUSIC and STORY both ids are required. If either is missing, the method throws
            // here, and neither the status change nor the offline check below runs.
            long albumid = json.get("albumid").getAsLong();
            long mediaid = json.get("mediaid").getAsLong();

            GroupChatState.getInstance().setAlbumId(albumid);
            GroupChatState.getInstance().setMediaId(mediaid);

            //current player pairIdchanged
            EventDispatcher.post(new EventDispatcher.IdPairEvent(albumid, mediaid));

            // This passes on the cached playing value. setPlaying below passes on the newly
            // reported value, when present.
            FragToyModePlayMedia.notifyPlayState(playing);

            // 进入播放模式
            if (matchMode == ToyStatusMode.MUSIC)
                setStatus(StatusMode.PLAY_MEDIA);
            else if (matchMode == ToyStatusMode.STORY)
                setStatus(StatusMode.PLAY_STORY);

            FragToyModePlayMedia.postRefresh();
            updatePlayInfo(true);
            try {
                setPlaying(json.get("status").getAsInt() == 1);
            } catch (Exception e) {

            }
        } else if (matchMode == ToyStatusMode.FELLOW) {
            setStatus(StatusMode.FELLOW);
        }

        // 曾经离线过，重新获取一次
        if (offlineFlag) {
            offlineFlag = false;
            // The placeholder text stays until the battery request answers.
            powerPercentText.setText(R.string.fetching_electrin);

            loadToyPower();
        }
    }

    /**
     * Returns 0 when "volume" is missing or not numeric. The exception is printed but not thrown.
     */
    int parseVolume(com.google.gson.JsonObject json) {
        int volume = 0;
        try {
            volume = json.get("volume").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return volume;
    }

    final void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
        // Records the current toy with the drawer list when it opens.
        toyList.saveLastToyId();
    }

    final void closeDrawer() {
        // Closes every drawer and lets the list react through onRefreshed.
        drawerLayout.closeDrawers();
        toyList.onRefreshed();
    }

    public static void postDrawerToggle(boolean open) {
        // drawerEventListener receives this on the main thread and opens or closes the drawer.
        EventBus.getDefault().post(new DrawerToggleEvent(open));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Each listener registered here has a matching unregister in onDestroy. Registration comes
        // before the first group fetch.
        EventBus.getDefault().register(refreshListener);
        EventBus.getDefault().register(pushListener);
        EventBus.getDefault().register(statusModeListener);
        EventBus.getDefault().register(drawerEventListener);
        EventBus.getDefault().register(playMediaListener);
        EventBus.getDefault().register(powerListener);
        EventBus.getDefault().register(toyNameListener);
        EventBus.getDefault().register(playStateListener);
        refreshGroup();

        // 延迟5分钟执行
        refreshTimer = new AppUtils.DelayedTask();
        // 5 * 60 * 1000 = 300000 ms. The task is scheduled once and not repeated from here.
        refreshTimer.schedule(refreshTask, 5 * 60 * 1000L);

    }

    private AppUtils.DelayedTask refreshTimer;

    @Override
    public void onResume() {
        super.onResume();
        // 刷新播放信息
        updatePlayInfo(true);
    }

    /**
     * Leaving OFFLINE or SLEEP for an active mode reloads the toy's battery. BIND_TOY, OFFLINE
     * and SLEEP targets never trigger it, and neither does keeping the same status. For example,
     * SLEEP to TALK reloads, SLEEP to OFFLINE does not, and TALK to TALK does not.
     */
    void setStatus(StatusMode status) {

        if (this.status != status && status != StatusMode.BIND_TOY &&
                status != StatusMode.OFFLINE && status != StatusMode.SLEEP &&
                (this.status == StatusMode.OFFLINE || this.status == StatusMode.SLEEP)) {

            loadToyPower();
        }

        // The new status is published to GroupChatState before any view changes, so other screens
        // read it straight away.
        this.status = status;
        GroupChatState.getInstance().setStatusMode(this.status);

        // Every status except BIND_TOY clears the container, which removes a bind page shown
        // earlier. BIND_TOY keeps it and puts FragToyBind into it.
        if (status != StatusMode.BIND_TOY) {
            containerLayout.removeAllViews();
        }

        // Only BIND_TOY locks the drawer closed, and every other status unlocks it. A null status
        // throws at this switch.
        switch (status) {
            case PLAY_MEDIA:
            case PLAY_STORY:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_music);
                break;

            case CHANGE_VOICE:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_unknow);
                break;
            case FELLOW:
                // 切换伴读模式
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_fellow);
                break;
            case TALK:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_talk);
                break;
            case BIND_TOY:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                activity.replaceFragment(R.id.frmContainerId, new FragToyBind());
                break;
            case OFFLINE:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_unknow);
                // The battery text is replaced until the next handleStatusJson, which sees
                // offlineFlag and refetches the battery.
                powerPercentText.setText(R.string.off_line);
                offlineFlag = true;
                break;
            case SLEEP:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_sleep);
                powerPercentText.setText(R.string.sleeping);
                // Entering SLEEP always clears the play area, whatever the ids hold.
                updatePlayInfo(false);

                break;
            default:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                statusIcon.setImageResource(R.drawable.toy_main_unknow);
                break;
        }
    }

    private void updatePlayInfo(boolean show) {
        // There are three outcomes. With show false, or both ids 0, the area shows no music. With
        // a media item that is not cached or has no name, it shows a fetching hint. Otherwise it
        // shows the media name and, when the album is cached with a name, the album name.
        long mediaId = GroupChatState.getInstance().getMediaId();
        long albumId = GroupChatState.getInstance().getAlbumId();
        if (show && (mediaId != 0 || albumId != 0)) {
            MsgEntity.MediaItem media = MessageCache.getInstance()
                    .findFeedItem(mediaId);

            if (media == null || TextUtils.isEmpty(media.name)) {

                playStatusIcon.setVisibility(View.GONE);
                albumText.setText(R.string.fetching_music);
                musicNameText.setVisibility(View.GONE);
                if (albumId != 0) {
                    // The lookup's return value is not used here. When the cache later changes,
                    // playStateListener calls this method again.
                    MessageCache.getInstance().findEntity(albumId);
                }

            } else {
                musicNameText.setText(media.name);

                playStatusIcon.setVisibility(View.VISIBLE);
                musicNameText.setVisibility(View.VISIBLE);

                // Example: media 12 cached as "Song" with album id 0 shows "Song", hides the play
                // icon and sets the album text to the generic playing string.
                if (albumId == 0) {
                    playStatusIcon.setVisibility(View.GONE);
                    albumText.setText(R.string.playing_a_music);
                } else {
                    playStatusIcon.setVisibility(View.VISIBLE);

                    MsgEntity.AlbumItem entity = MessageCache.getInstance().findEntity(albumId);
                    // An album that is missing from the cache or has no name falls back to the
                    // generic playing string.
                    if (entity == null || TextUtils.isEmpty(entity.name)) {

                        albumText.setText(R.string.playing_a_music);

                    } else {
                        albumText.setText(entity.name);
                    }
                }
            }
        } else {
            playStatusIcon.setVisibility(View.GONE);
            albumText.setText(R.string.no_music_paly);
            musicNameText.setVisibility(View.GONE);
        }
    }

    BusEventListener.MainThreadListener playStateListener =
            new BusEventListener.MainThreadListener<MessageCache.CacheChangedEvent>() {
                @Override
                public void onEventMainThread(MessageCache.CacheChangedEvent event) {
                    // Any cache change redraws the play area, so names fetched later replace the
                    // fetching hint.
                    updatePlayInfo(true);
                }
            };

    /**
     * The media screen is notified on every call. The icon is swapped only when the flag changes.
     */
    final void setPlaying(boolean playing) {
        // 调用相关的播放暂停的事件
        FragToyModePlayMedia.notifyPlayState(playing);

        if (this.playing != playing) {
            this.playing = playing;
            playStatusIcon.setImageResource(playing ? R.drawable.toy_main_pause_selector
                    : R.drawable.toy_main_play_selector);
        }
    }

    void updatePower(int power) {

        charging = false;

        // -1 means the toy is charging. The bar is drawn at half height with a lightning icon, but
        // only while the arc menu is collapsed, while the text is set to charging in either case.
        if (power == -1) {
            if (!arcMenu.isExpanded()) {
                lightningIcon.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lp = powerPercentView.getLayoutParams();
                lp.height = powerBarMaxHeight * 50 / 100;
                powerPercentView.setLayoutParams(lp);
            }

            powerPercentText.setText(R.string.Charging);

            charging = true;

        } else {
            lightningIcon.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = powerPercentView.getLayoutParams();
            // The bar height grows linearly with the percentage and integer division truncates.
            // Example: a max of 203 px at 35% gives 203 * 35 / 100 = 71 px, with the text "35%".
            lp.height = powerBarMaxHeight * power / 100;
            powerPercentView.setLayoutParams(lp);

            powerPercentText.setText(power + "%");
        }
    }

    /**
     * 供外部调用，发送电量事件
     */
    public static void postPowerEvent(long toyId, int power) {
        // powerListener receives this and applies it only when toyId is the current toy.
        EventBus.getDefault().post(new PushInfoEventType.PowerEvent(toyId, power));
    }

    private void sendControl(int action) {
        // The wait dialog is shown before the request starts. The callback is handed the playing
        // flag as it was when the request was sent.
        showLoading(R.string.wait_hint);
        boolean playing = this.playing; // 保存旧的变量
        ToyApi.toy.playControl(AppUtils.UserSession.getToyId(),
                action, new ToyPlayCallback(this, playing));
    }

    final void loadToyPower() {
        // Does nothing when there is no current toy. The battery value comes back through
        // ToyInfoCallback.
        if (AppUtils.UserSession.getToyId() != 0) {
            ToyInfoRequest request = new ToyInfoRequest();
            request.request(AppUtils.UserSession.getToyId(), new ToyInfoCallback(this));
        }
    }

    /**
     * code comes from modeCodes and strId is the matching string resource id. Both are handed to
     * the callback.
     */
    void changeMode(int code, int strId) {
        // Records the tracking event first and then asks the toy to switch. ModeSwitchCallback
        // gets this fragment, strId and code.
        EventTracker.onEvent(activity, "mode_change");
        ToyApi.toy.switchMode(AppUtils.UserSession.getToyId(), code,
                new ModeSwitchCallback(this, strId, code));

    }
}
