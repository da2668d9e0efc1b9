/*
 * Offers three ways to join a group: scanning a QR code, searching by group number, or joining
 * face to face. Scanning starts CaptureCodeActivity, and onActivityResult turns a
 * "group:"-prefixed result into a group id for a join dialog. Search and face-to-face open
 * fragments under one request code, and a result of 125 from either closes this screen too.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.chat.FragFace2FaceReceiver;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.util.ToastHelper;
import com.zbar.lib.CaptureCodeActivity;

public class FragGroupSearchAdd extends BaseFragment implements
		View.OnClickListener {

	private CustomTitleView titleView;
	private ImageView leftImage, rightImage, scanImage;
	private TextView faceToFaceText, scanText;
	private RelativeLayout faceToFaceLayout, scanLayout;
	private LinearLayout searchLayout;
	/**
	 * Request code for the scanner activity; search and face-to-face share REQUEST_CODE_SEARCH, so
	 * their results are handled alike.
	 */
	private final int scanRequestCode = 1000;
	private static final int REQUEST_CODE_SEARCH = 100;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_search_add_group;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		titleView = findView(R.id.vTitle);

		searchLayout = findView(R.id.llSearch);
		leftImage = findView(R.id.ivLeft);

		faceToFaceLayout = findView(R.id.rlFaceToFace);
		faceToFaceText = findView(R.id.tvFaceToFace);
		rightImage = findView(R.id.ivRight);
		scanImage = findView(R.id.ivScan);
		scanLayout = findView(R.id.rlScan);
		scanText = findView(R.id.tvScan);

		searchLayout.setOnClickListener(this);
		faceToFaceLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle arguments) {
		titleView.setTitle(R.string.GroupOfQuery);
		titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
		titleView.setOnClickListener(new GroupSearchAddClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.rlScan:

			Intent intent = new Intent(activity, CaptureCodeActivity.class);
			startActivityForResult(intent, scanRequestCode);

			break;
		case R.id.llSearch:

			startFragmentForResult(FragGroupSearchList.class, REQUEST_CODE_SEARCH);

			break;
		case R.id.rlFaceToFace:

			startFragmentForResult(FragFace2FaceReceiver.class, REQUEST_CODE_SEARCH);

			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.scanRequestCode) {
			switch (resultCode) {
			// Only RESULT_OK from the scanner is handled; any other result code is ignored.
			case CaptureCodeActivity.RESULT_OK:
				String retString = data
						.getStringExtra("qrcode_result");
				try {
					String groupIdStr = "";
					if (!TextUtils.isEmpty(retString)) {
						// Only text starting with "group:" gives an id. For example "group:12345"
						// gives "12345", then the long 12345, and shows the join dialog. Text
						// without the prefix leaves groupIdStr empty and nothing happens.
						// "group:12a" makes parseLong throw, which the catch turns into a toast.
						if (retString.startsWith("group:")) {
							int prefixLen = "group:"
									.length();
							groupIdStr = retString.substring(prefixLen,
									retString.length());
						}
						if (!TextUtils.isEmpty(groupIdStr)) {
							long groupId = Long.parseLong(groupIdStr);

							showJoinDialog(groupId);
						}
					}
				} catch (Exception e) {
					ToastHelper.show("扫描的数据不为数字");
				}
				break;
			}
		} else if(REQUEST_CODE_SEARCH == requestCode && resultCode == 125){
			goBack();
		}
	}

	/**
	 * ApplyToGroupAction receives the scanned group id and runs when the dialog is confirmed.
	 */
	private void showJoinDialog(long groupId) {
		new ConfirmDialog(activity, new ApplyToGroupAction(this,groupId)).show(
				R.string.Tips, R.string.WhetherToJoinTheGroup);
	}


}
