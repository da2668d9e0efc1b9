/*
 * Shows a group found through a QR scan and lets the user ask to join it. The group id comes from
 * arguments built by createArguments. When the id is non-zero, initData and loadGroup request the
 * group's details with a QrGroupDetailCallback that receives this fragment, whose view fields are
 * package-visible. The join button sends an apply request whose message includes the current
 * user's nickname. With a zero or missing id, no request is made.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

/**
 * Description :扫码查看群信息
 */
public class FragQrShowGroupInfo extends BaseFragment implements View.OnClickListener {

    private static final String KEY_GROUP_ID = "group_id";

    private CustomTitleView titleView;

    CustomCircleImageView avatarView;

    TextView nameText;

    TextView numberText;

    TextView countText;

    TextView ownerText;

    ImageView qrImage;

    private Button joinButton;

    /**
     * Zero means no group; Bundle.getLong returns 0 when the key is absent, so a missing argument
     * behaves like no group.
     */
    long groupId;

    public static Bundle createArguments(long groupId) {
        Bundle b = new Bundle();
        b.putLong(KEY_GROUP_ID, groupId);

        return b;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_qr_show_group_info;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.titleView = (CustomTitleView) findView(R.id.vTitle);
        this.avatarView = (CustomCircleImageView) findView(R.id.ivAvatar);
        this.nameText = (TextView) findView(R.id.tvGroupName);
        this.numberText = (TextView) findView(R.id.tvGroupNumber);
        this.ownerText = (TextView) findView(R.id.tvGroupOwner);
        this.countText = (TextView) findView(R.id.tvCount);
        this.qrImage = (ImageView) findView(R.id.ivQrcode);
        this.joinButton = (Button) findView(R.id.btnJoinToGroup);

        joinButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getLong(KEY_GROUP_ID);
        }

        this.titleView.setTitle("群设置");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        // The listener is attached to the whole title view, not only to its left icon.
        titleView.setOnClickListener(new QrShowClickListener(this));

        if (groupId != 0) {
            ToyApi.group.getDetail(groupId, new QrGroupDetailCallback(this));
        }
    }

    /**
     * Makes the same request as initData, so callers can reload the group details after a change.
     */
    final void loadGroup() {
        if (groupId != 0) {
            ToyApi.group.getDetail(groupId, new QrGroupDetailCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ---------------------- click listener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJoinToGroup:
                sendJoinRequest();
                break;

            default:
                break;
        }
    }

    private void sendJoinRequest() {
        MsgEntity.User myInfo = UserSession.getCurrentUser();

        // With no current user the message stays empty, but the request is still sent.
        String message = "";
        if (null != myInfo) {
            message = myInfo.nickName + " 申请加入你的群";
        }

        if (0 != groupId) {
            // GroupApplyCallback receives this fragment to handle the outcome.
            ToyApi.group.applyJoinGroup(groupId, message, new GroupApplyCallback(this));
        }
    }
}
