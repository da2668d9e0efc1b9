/*
 * Sending side of the face-to-face invite: as soon as its view is built, the screen broadcasts the
 * current group and user ids through SoundTransManager. It listens on the default EventBus for
 * InviteEvent, which postInviteEvent publishes from anywhere; on that event transmission stops and
 * a tracking event is logged. Leaving the screen also stops transmission and unregisters the
 * listener.
 */
package com.nd.hellotoy.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.bs.process.SoundTransManager;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.NDGifView;
import com.nd.toy.api.util.ToastHelper;

/**
 * 面对面进群[发送]
 */
public class FragFace2FaceSender extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;
    private NDGifView joinGifView;

    /**
     * 邀请事件
     */
    static final class InviteEvent {
        /**
         * The private constructor means only code inside this class, such as postInviteEvent, can
         * create the event.
         */
        private InviteEvent() {}
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_f2f_send;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        sendInviteMessage();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        de.greenrobot.event.EventBus.getDefault().register(inviteListener);
    }

    private void initViews() {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("面对面邀请");
        joinGifView = (NDGifView) findView(R.id.gifJoin);
        //绑定gif
        joinGifView.setSource(R.drawable.face2face_join);
    }

    /**
     * 发送信息
     */
    private void sendInviteMessage() {
        // Without a current group there is nothing to invite to, so a toast is shown and no
        // transmission starts.
        if (UserSession.getGroupDetail() == null) {
            ToastHelper.show("cur group == null");
            return;
        }
        long groupId = UserSession.getGroupDetail().groupId;
        long userId = UserSession.getCurrentUser().userId;
        // Builds a small JSON object with both ids as strings; for group 12 and user 34 it is
        // {"gid":"12","uid":"34"}.
        String broadcastContent = "{\"gid\":\"" + String.valueOf(groupId) + "\",\"uid\":\"" + String.valueOf(userId) + "\"}";
        SoundTransManager.getInstance().startTransmit(broadcastContent);
    }

    /**
     * 当界面推出, stopTransmit
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundTransManager.getInstance().stopTransmit();
        //注销广播器
        de.greenrobot.event.EventBus.getDefault().unregister(inviteListener);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 收到邀请事件后停止发送
     */
    private BusEventListener.MainThreadListener<InviteEvent> inviteListener = new BusEventListener.MainThreadListener<InviteEvent>() {
        @Override
        public void onEventMainThread(InviteEvent event) {
            // Delivered on the main thread, so the stop and the tracking call happen there
            // whichever thread posted the event.
            SoundTransManager.getInstance().stopTransmit();
            EventTracker.onEvent(context, "invite_id");
        }
    };

    /**
     * 发起event
     */
    public static void postInviteEvent() {
        de.greenrobot.event.EventBus.getDefault().post(new InviteEvent());
    }
}
