/*
 * The screen for binding a toy, with a single button. When the user has no group or owns the
 * current one, the button goes straight to FragToyConfigStep1; otherwise a confirmation dialog
 * warns that binding means leaving the group, and ContentCallback handles the answer. quitGroup
 * leaves the current group through GroupManager and reports to QuitGroupCallback.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.MsgEntity;

public class FragToyBind extends BaseFragment implements OnClickListener {

	private CustomTitleView titleView;
	private Button bindButton;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_bind;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		titleView 	= (CustomTitleView) findView(R.id.vTitle);
		bindButton 	= (Button) findView(R.id.btnBind);
		
		bindButton.setOnClickListener(this);
		
		titleView.setTitle("绑定玩具");
		// The title's left icon and click listener are cleared, so the title bar offers no back
		// action.
		titleView.setTxtLeftIcon(0);
		titleView.setTxtLeftClickListener(null);
	}
	
	@Override
	protected void initData(Bundle mSavedInstanceState) {

	}
	
	final void quitGroup() {
		
		MsgEntity.GroupDetial detial = UserSession.getGroupDetail();
		// Without group details there is no group to leave, and nothing happens.
		if (detial != null) {
			GroupManager.getInstance().quitGroup(detial.groupId, new QuitGroupCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		
		// Group members who are not the owner must confirm first, because binding makes them quit
		// the group.
		if (UserSession.getGroupDetail() == null || UserSession.isGroupOwner() == true) {			
			startFragment(FragToyConfigStep1.class);
		}
		else {			
			ConfirmDialog dlg = new ConfirmDialog(activity, new ContentCallback(this));
			dlg.setButtonText("确定", "取消");
			dlg.show("注意", "您不是群主,若绑定玩具将退出当前群,确定退出吗?");
		}
	}

}
