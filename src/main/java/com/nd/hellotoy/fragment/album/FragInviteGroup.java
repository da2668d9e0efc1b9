/*
 * Shows the invite screen for the current group, with a QR code of the group id, a row that opens
 * the face-to-face sender fragment and a row that shares an invite through WeChat. Result code 125
 * is the value passed back to the opener. It is set when a group join event arrives on the bus,
 * and also when the face-to-face sender returns it, in which case this fragment closes as well.
 * The WeChat path shows a loading dialog and requests invite info from ToyApi, handing the dialog
 * and group id to InviteWeChatCallback.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.famlink.wxapi.WxApiHelper;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.fragment.chat.FragFace2FaceSender;
import com.nd.hellotoy.utils.common.QrCodeHelper;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ToyApi;

/**
 * 邀请入群
 *
 */
public class FragInviteGroup extends BaseFragment implements View.OnClickListener {


    /**
     * Request code for the face-to-face sender; onActivityResult checks it to tell that result
     * apart from all others.
     */
    private static final int REQUEST_CODE_INVITE = 100;
    private CustomTitleView titleView;
    private LinearLayout addGroupLayout;
    private LinearLayout weixinLayout;
    private LinearLayout qrcodeLayout;
    private ImageView rightIcon;
    private ImageView qrcodeImage;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_invite_group;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = findView(R.id.vTitle);
        addGroupLayout = findView(R.id.llAddGroup);
        rightIcon = findView(R.id.ivRight);
        weixinLayout = findView(R.id.llWeiXin);
        qrcodeLayout = findView(R.id.llQrcode);
        qrcodeImage = findView(R.id.ivQrcode);

        // The QR layout has no click listener, so only the add row and the WeChat row reach
        // onClick.
        addGroupLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle("入群邀请");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setOnClickListener(new InviteGroupClickListener(this));

        // The QR payload is the id with a "group:" prefix, as the scanners read it, e.g. "group:42".
        QrCodeHelper.showQrCode(activity, qrcodeImage, "group:" + UserSession.getGroupDetail().groupId);

        de.greenrobot.event.EventBus.getDefault().register(memberListener);
    }


    /**
     * Registered in initData and unregistered in onDestroy; on each group join event it sets
     * result 125 without closing the screen.
     */
    private BusEventListener.MainThreadListener memberListener = new GroupJoinRefreshListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(memberListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddGroup:
                startFragmentForResult(FragFace2FaceSender.class, REQUEST_CODE_INVITE);
                break;
            case R.id.llWeiXin:
                shareToWeixin();
                break;
        }
    }

    void shareToWeixin() {
        // Sharing starts only when checkWeChatMissing returns false.
        if (!WxApiHelper.checkWeChatMissing(activity)) {
            // The loading dialog is created here and passed into the callback together with the
            // group id read from the session.
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.show(activity.getResources().getString(R.string.wait_hint));
            long groupId = UserSession.getGroupDetail().groupId;
            ToyApi.group.getInviteInfo(groupId, new InviteWeChatCallback(this,loadingDialog,groupId));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request only result 125 is forwarded: the same code is set on this fragment and
        // it goes back, while other result codes are dropped and other request codes go to the
        // base class.
        if (requestCode == REQUEST_CODE_INVITE) {
            if (resultCode == 125) {
                setResult(125);
                goBack();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
