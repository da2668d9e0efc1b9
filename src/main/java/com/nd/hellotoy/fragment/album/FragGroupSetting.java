/*
 * Shows the current group's settings screen (avatar, name, number, member count and a QR code),
 * all read from the UserSession group detail each time the fragment resumes. Row clicks lead to
 * owner-only edits (avatar through a gallery/camera popup, name through an input dialog), to the
 * member and message list fragments, or to a confirm dialog for leaving the group. Picked images
 * come back through onActivityResult and ActivityResultDispatcher, and a chosen file is handed to
 * uploadAvatar. A bus listener, registered in initData and unregistered in onDestroy, recounts
 * members when a join event arrives.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;
import com.nd.hellotoy.utils.AppUtils.ImageUploader;
import com.nd.hellotoy.utils.common.QrCodeHelper;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.hellotoy.view.content.NameInputDialog;
import com.nd.hellotoy.view.content.PopChoosePic;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

import java.io.File;

/**
 * 群设置
 */
public class FragGroupSetting extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;
    private LinearLayout avatarLayout;
    private LinearLayout groupNameLayout;
    private LinearLayout countLayout;
    private RelativeLayout messageLayout;
    private Button dismissButton;

    CustomCircleImageView avatarImage;
    ImageView dottedImage;
    private ImageView qrcodeImage;
    TextView groupNameText;
    private TextView groupNumberText;
    private TextView countText;


    /**
     * Set in onResume from the session's group detail; it picks the dismiss button label and which
     * confirm dialog text is shown.
     */
    boolean isOwner = false;
    /**
     * Copied from the group detail on each resume and shown as the group number.
     */
    long groupId;

    PopChoosePic avatarPopup;
    private NameInputDialog nameDialog;


    /**
     * A single listener instance is given to every name dialog opened from the name row.
     */
    NameInputDialog.InputListener nameListener = new GroupNameChangeListener(this);


    /**
     * Registered on the default EventBus in initData and unregistered in onDestroy; without the
     * unregister the bus would keep holding this fragment after it is destroyed.
     */
    private BusEventListener.MainThreadListener memberCountListener = new MemberCountListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.frag_group_setting;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = findView(R.id.vTitle);
        avatarLayout = findView(R.id.llAvatar);
        avatarImage = findView(R.id.ivAvatar);
        groupNameLayout = findView(R.id.llGroupName);
        groupNameText = findView(R.id.tvGroupName);
        groupNumberText = findView(R.id.tvGroupNumber);
        countLayout = findView(R.id.llCount);
        countText = findView(R.id.tvCount);
        dottedImage = findView(R.id.ivDotted);
        qrcodeImage = findView(R.id.ivQrcode);
        messageLayout = findView(R.id.rlMessage);
        dismissButton = findView(R.id.btnDismiss);


        // The QR code image gets no click listener; only these five views route to onClick.
        avatarLayout.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle("群设置");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setOnClickListener(new GroupSettingClickListener(this));

        de.greenrobot.event.EventBus.getDefault().register(memberCountListener);
    }


    @Override
    public void onResume() {
        // All displayed values are re-read here rather than in initData, so returning from another
        // screen picks up any change to the session's group detail.
        super.onResume();
        MsgEntity.GroupDetial detial = UserSession.getGroupDetail();
        groupId = detial.groupId;
        // Ownership means the group's ownerId equals the logged-in user id; for example, ownerId 7
        // and user 7 gives the label 解散群, and any other user gets 退出群.
        isOwner = detial.ownerId == UserSession.getUserId();
        dismissButton.setText(isOwner ? "解散群" : "退出群");
        ImageLoaderUtils.getInstance().displayImage(detial.url, avatarImage);
        // The count adds people and toys, and a null user list shows 0人 whatever the toy list
        // holds; with 3 users and 2 toys the text is 5人.
        if (detial.userList != null) {
            countText.setText((detial.userList.size() + detial.toyList.size()) + "人");
        } else {
            countText.setText("0人");
        }
        groupNameText.setText(detial.groupName);
        groupNumberText.setText("" + groupId);

        // The QR payload is "group:" followed by the id, the same format FragInviteGroup draws.
        QrCodeHelper.showQrCode(activity, qrcodeImage, "group:" + detial.groupId);
    }

    /**
     * 刷新群成员数
     */
    final void refreshMemberCount() {
        // Uses the same counting rule as onResume; MemberCountListener runs it on the main thread
        // when a group join event arrives.
        MsgEntity.GroupDetial detial = UserSession.getGroupDetail();

        if (detial.userList != null) {
            countText.setText((detial.userList.size() + detial.toyList.size()) + "人");
        } else {
            countText.setText("0人");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(memberCountListener);
    }


    /**
     * Asks GroupManager for pending join requests, and JoinRequestHintListener receives the
     * result.
     */
    public void loadJoinRequests() {
        GroupManager.getInstance().fetchJoinRequests(new JoinRequestHintListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAvatar:
                // The avatar and name edits check ownership through UserSession.isGroupOwner() at
                // click time rather than the isOwner field, and stop with a toast for non-owners.
                if (!UserSession.isGroupOwner()) {
                    ToastHelper.show("群主才能做此操作");
                    return;
                }
                avatarPopup = PopChoosePic.show(activity, new AvatarGalleryClickListener(this), new AvatarCameraClickListener(this));
                break;
            case R.id.llGroupName:
                if (!UserSession.isGroupOwner()) {
                    ToastHelper.show("群主才能做此操作");
                    return;
                }
                // The dialog starts with the name currently on screen, and nameListener receives
                // what is entered.
                nameDialog = new NameInputDialog(activity, groupNameText.getText().toString(), nameListener);
                nameDialog.setTitle("群名称");
                nameDialog.show();
                break;
            case R.id.llCount:
                startFragment(FragFamilyGroupList.class);
                break;
            case R.id.rlMessage:
                startFragment(FragMassageList.class);
                break;
            case R.id.btnDismiss:
                showDismissOrQuitDialog();
                break;
        }
    }

    //退出或解散群
    private void showDismissOrQuitDialog() {
        // One LeaveGroupAction handles the confirmation in both cases; only the dialog title and
        // message differ by isOwner.
        ConfirmDialog cd = new ConfirmDialog(activity, new LeaveGroupAction(this));
        if (isOwner) {
            cd.show("解散群", "确认要解散该群");
        } else {
            cd.show("退出群", "确认要退出该群");
        }
    }

    /**
     * Both dismissGroup and quitGroup call GroupManager.quitGroup with the given id; they differ
     * only in the callback object passed.
     */
    void dismissGroup(long groupId) {
        GroupManager.getInstance().quitGroup(groupId, new GroupExitCallback(this));
    }

    void quitGroup(long groupId) {
        GroupManager.getInstance().quitGroup(groupId, new GroupDismissCallback(this));
    }

    /**
     * Only clears GroupManager's mail cache; no view on this screen is refreshed here.
     */
    final void reloadGroup() {
        GroupManager.getInstance().clearMailCache();
    }


    /**
     * Both pickers are started through ActivityResultDispatcher with this fragment, so their
     * results arrive in onActivityResult below.
     */
    final void openGallery() {
        ActivityResultDispatcher.pickImage(activity, this);
    }

    final void openCamera() {
        ActivityResultDispatcher.takePhoto(activity, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is captured in GroupImageLoadCallback along with the fragment, while
        // the dispatcher receives the raw result code and data.
        ActivityResultDispatcher.dispatch(activity, requestCode, resultCode, data, new GroupImageLoadCallback(this, requestCode));
    }

    void uploadAvatar(File file) {
        // Sends the chosen image file to ImageUploader, and GroupAvatarUploadCallback receives the
        // outcome.
        ImageUploader.getInstance().upload(file, new GroupAvatarUploadCallback(this));
    }
}
