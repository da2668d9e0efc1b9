/*
 * Receiving side of the face-to-face group join: the screen shows the user's avatar and a joining
 * animation, gives SoundTransManager a GroupJoinListener bound to this fragment, and registers
 * itself as GroupManager's event listener. showJoinDialog asks the user to confirm a join and
 * hands the group and remark to JoinGroupDialogCallback. When a non-null group event arrives,
 * success is shown and the group role is queried through FaceListenerAdapter. onDestroy releases
 * SoundTransManager and clears the GroupManager listener, so the manager no longer calls back into
 * this destroyed fragment.
 */
package com.nd.hellotoy.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.SoundTransManager;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.NDGifView;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

/**
 * 面对面加群界面
 */
public class FragFace2FaceReceiver extends BaseFragment implements GroupManager.GroupEventListener {

    private CustomTitleView titleView;
    private NDGifView joinGifView;
    private CustomCircleImageView selfAvatarView;
    /**
     * Package-private rather than private, so other classes in this package can reach the other
     * party's avatar view.
     */
    CustomCircleImageView otherAvatarView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_f2f_recv;
    }


    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        registerListener();
        //开启监听进群消息
        GroupManager.getInstance().setListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void initViews() {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        joinGifView = (NDGifView) findView(R.id.gifJoin);
        selfAvatarView = (CustomCircleImageView) findView(R.id.ivSelf);
        otherAvatarView = (CustomCircleImageView) findView(R.id.otherHead);
        titleView.setTitle("面对面入群");
        // The own avatar comes from the current user's icon, with the default head chat_avatar
        // as the fallback resource.
        ImageLoaderUtils.getInstance().displayImage(UserSession.getCurrentUser().icon, selfAvatarView,
                -1, -1, R.drawable.chat_avatar);
        //绑定gif
        joinGifView.setSource(R.drawable.face2face_join);
    }

    private void registerListener() {
        SoundTransManager.getInstance().setListener(new GroupJoinListener(this));
    }

    /**
     * 弹出加群提示框
     * @param groupName
     * @param groupInfo
     * @param remark
     */
    void showJoinDialog(String groupName, GroupManager.GroupInfo groupInfo, String remark) {
        // The group and the join request's remark go to the dialog callback together with this fragment.
        ConfirmDialog dialog = new ConfirmDialog(context, new JoinGroupDialogCallback(this, groupInfo, remark));
        // With the cancel button shown the user can decline; what either button does is left to
        // JoinGroupDialogCallback.
        dialog.setShowCancel(true);
        String content = getString(R.string.ReceivedJoinGroupMessage);
        // The message resource has one format slot, which holds the group's name.
        content = String.format(content, groupName);
        dialog.show(getString(R.string.Tips), content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseListeners();
    }

    private void releaseListeners() {
        SoundTransManager.getInstance().release();
        //释放加群监听
        GroupManager.getInstance().setListener(null);
    }

    @Override
    public void onEvent(MsgEntity.Push.GroupEvent result) {
        // A null event is ignored, with no toast and no role query.
        if (result != null) {
            ToastHelper.show(R.string.add_group_success);
            // The role query runs only after a join event; its result goes to a
            // FaceListenerAdapter bound to this fragment.
            GroupManager.getInstance().queryGroupRole(new FaceListenerAdapter(this));
        }
    }
}
