/*
 * Shows the signed-in user's profile (id, name, avatar, bound phone) and offers logout. initData
 * fills the id from the cached session user and asks ToyApi for fresh info, which
 * PersonalInfoCallback receives. Avatar images chosen through PopChoosePic come back via
 * onActivityResult to AvatarCropCallback, and uploadAvatar sends a file through ImageUploader with
 * AvatarFileUploadCallback. Logout passes through a confirm dialog and a delayed LogoutRunnable
 * before logout() ends the session.
 */
package com.nd.hellotoy.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nd.httpcloud.model.LoginInfo;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.util.AppStateManager;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.login.AtyWelcome;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;
import com.nd.hellotoy.utils.AppUtils.ImageUploader;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.hellotoy.view.content.PopChoosePic;
import com.nd.hellotoy.view.content.UserHeadImageView;
import com.nd.hellotoy.view.content.UserNameTextView;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.io.File;

public class FragPersonalInfo extends BaseFragment implements View.OnClickListener {
	private CustomTitleView titleView;
	private Button exitButton;
	private RelativeLayout avatarLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout bindPhoneLayout;
	private UserHeadImageView avatarView;
	private UserNameTextView nameText;
	private TextView toyIdText;
	TextView phoneText;

	/**
	 * Starts true. onResume sets it false once the login info holds a phone number, after which
	 * tapping the bind-phone row does nothing; nothing here sets it back to true.
	 */
	boolean canBindPhone = true;
	
	@Override
	protected int getLayoutId() {
		return R.layout.frag_personal_info;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		exitButton = (Button) findView(R.id.btnExit);
		avatarLayout = (RelativeLayout) findView(R.id.rlUserAvatar);
		nameLayout = (RelativeLayout) findView(R.id.rlUserName);
		bindPhoneLayout = (RelativeLayout) findView(R.id.rlBindPhone);
		avatarView = (UserHeadImageView) findView(R.id.ivUserAvatar);
		nameText = (UserNameTextView) findView(R.id.tvUserName);
		toyIdText = (TextView) findView(R.id.tvToyId);
		phoneText = (TextView) findView(R.id.tvPhone);
		titleView = (CustomTitleView) findView(R.id.vTitle);
		titleView.setTitle("个人中心");

		avatarLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		bindPhoneLayout.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		MsgEntity.User user = UserSession.getCurrentUser();
		if (user != null) {
			// Concatenating with "" turns userId into display text.
			toyIdText.setText("" + user.userId);
		}

		loadUserInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		LoginInfo loginInfo = UserSession.getLoginInfo();
		// Runs on every resume, so a phone number stored in the login info while another screen
		// was open shows up when this one returns.
		if(loginInfo != null && !TextUtils.isEmpty(loginInfo.phoneNumber)) {
			phoneText.setText(loginInfo.phoneNumber);
			this.canBindPhone = false;
		}
	}
	
	private void loadUserInfo() {
		ToyApi.userApi.getUserInfo(UserSession.getUserId(), 
    			new PersonalInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlUserName:
			// The name editor opens with the name currently shown on screen.
			startFragment(FragEditUserName.class, FragEditUserName.buildArguments(nameText.getText().toString()));
			break;
		case R.id.rlUserAvatar:
			PopChoosePic.show(this.activity, new PickAvatarClickListener(this),
					new TakeAvatarClickListener(this));
			break;
		case R.id.rlBindPhone:
			
			if(canBindPhone) {
				startFragment(FragBindPhone.class);
			}
			
			break;
		case R.id.btnExit:
			confirmLogout();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// AvatarCropCallback keeps the requestCode alongside the result that the dispatcher passes
		// on.
		ActivityResultDispatcher.dispatch(this.activity, requestCode, resultCode, data, new AvatarCropCallback(this, requestCode));
	}
	
	/**
	 * Rejects an empty path or a file that does not exist with a failure toast before anything is
	 * uploaded.
	 */
	void uploadAvatar(String imagePath) {
		File file;
		
		file = new File(imagePath);
		if (TextUtils.isEmpty(imagePath) || !file.exists()) {
			PixelUtils.showToast("图片上传失败");
			return;
		}

		ImageUploader.getInstance().upload(file, new AvatarFileUploadCallback(this));
	}
	
	private void confirmLogout() {
		ConfirmDialog dialog = new ConfirmDialog(activity, new LogoutConfirmListener(this));
		dialog.show(R.string.Tips, R.string.WhetherToLogOut);
	}
	
	/**
	 * Clears the stored login, resets app state, closes the socket, opens the welcome screen, and
	 * finally clears chat history.
	 */
	final void logout() {
		UserSession.clearLogin();
		AppStateManager.getInstance().reset();
		SocketManager.getInstance().disconnect();
		startActivity(new Intent(activity, AtyWelcome.class));
		GroupManager.getInstance().clearChatHistory();
	}
}
