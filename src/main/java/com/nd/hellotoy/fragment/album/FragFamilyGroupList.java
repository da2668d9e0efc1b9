/*
 * Shows the members of the current group from the group detail in UserSession, users first and
 * then toys, in one list. reloadMembers rebuilds the shared members list that the adapter draws,
 * then posts a refresh task. It runs once in initData and again after the invite screen returns
 * result code 125. Rows show an avatar, a name and a "me" marker. When the session user owns the
 * group, rows get a long-click listener that can lead to confirmRemoveMember.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.hellotoy.view.listslideitem.SlideView;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;
import java.util.List;

public class FragFamilyGroupList extends BaseFragment implements
		View.OnClickListener {

	private CustomTitleView titleView;
	private CustomCircleImageView avatarView;
	private TextView nameView;
	private ListView memberListView;
	private LinearLayout inviteLayout;
	private SlideView slideView;

	/**
	 * Adapter over the members list below; both are created before reloadMembers runs, which
	 * relies on adapter being non-null.
	 */
	FamilyMemberAdapter adapter;
	/**
	 * Paired with the check in onActivityResult so only the invite screen's result reloads the
	 * list.
	 */
	private static final int REQUEST_CODE_INVITE = 100;

	ArrayList<GroupManager.SlideItem> members = new ArrayList<GroupManager.SlideItem>();

	@Override
	protected int getLayoutId() {
		return R.layout.frag_family_group;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		inviteLayout=findView(R.id.llInvite);
		titleView = findView(R.id.vTitle);
		avatarView = findView(R.id.ivNewAvatar);
		nameView = findView(R.id.tvNewName);
		memberListView = findView(R.id.lvList);		
		inviteLayout.setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle arguments) {
		titleView.setTitle("群成员");
		titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
		// The listener covers the whole title view, not only the left icon.
		titleView.setOnClickListener(new FamilyGroupClickListener(this));
		adapter = new FamilyMemberAdapter(activity, members);
		memberListView.setAdapter(adapter);
		reloadMembers();

		// Asks GroupManager for the user's role in the group; FamilyGroupActionListener receives
		// the answer with this fragment.
		GroupManager.getInstance().queryGroupRole(
				new FamilyGroupActionListener(this));
	}

	/**
	 * Clears and rebuilds members from the session's group detail. When there is no detail it
	 * stops right after clearing.
	 */
	final void reloadMembers() {
		members.clear();

		MsgEntity.GroupDetial groupDetial = UserSession.getGroupDetail();

		if (groupDetial == null) {
			return;
		}

		// add user to members
		for (MsgEntity.User user : groupDetial.userList) {
			if (user == null) {
				continue;
			}
			// Users get status 0 and toys status 1, and each item's remark holds the avatar
			// address the adapter loads. For example, a group of 2 users and 1 toy yields 3 rows,
			// the toy last.
			GroupManager.SlideItem member = new GroupManager.SlideItem();
			member.id = user.userId;
			member.status = 0;
			member.name = user.nickName;
			member.remark = user.icon;

			members.add(member);
		}

		ArrayList<MsgEntity.Toy> toyList = groupDetial.toyList;

		// Toys are optional; a null or empty toyList adds nothing.
		if (toyList != null && toyList.size() != 0) {

			for (MsgEntity.Toy toy : toyList) {
				GroupManager.SlideItem member = new GroupManager.SlideItem();
				member.id = toy.toyId;
				member.status = 1;
				member.name = toy.nickName;
				member.remark = toy.icon;
				members.add(member);
			}
		}

		adapter.notifyDataSetChanged();
		
		// Every reload posts one FamilyGroupRefreshTask to run on the main thread 500 ms later.
		new Handler(Looper.getMainLooper()).postDelayed(new FamilyGroupRefreshTask(this), 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llInvite:

			startFragmentForResult(FragInviteGroup.class, REQUEST_CODE_INVITE);

			break;
		}
	}
	
	private void showLeaderOnlyDialog(){
		ChangeSubscribeDialog dialog = new ChangeSubscribeDialog(activity);
		dialog.setMessage(
				"对不起,只有群主才能删除成员!");
		dialog.getCancelButton().setOnClickListener(
				new DialogCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Asks before removing a member. Confirm hands the member, its list position and the dialog to
	 * DeleteMemberClickListener; cancel gets its own listener with the dialog.
	 */
	void confirmRemoveMember(final GroupManager.SlideItem member, final int position ) {
		ChangeSubscribeDialog dialog = new ChangeSubscribeDialog(activity);
		dialog.setMessage(
				"是否要删除成员 " + member.name + " ?");
		dialog.getConfirmButton().setOnClickListener(
				new DeleteMemberClickListener(this,member,position,dialog));
		dialog.getCancelButton().setOnClickListener(
				new DeleteMemberCancelClickListener(this, dialog));
		dialog.show();
	}

	public class FamilyMemberAdapter extends BaseListAdapter<GroupManager.SlideItem> {
		final FragFamilyGroupList fragment = FragFamilyGroupList.this;

		public FamilyMemberAdapter(Context context,
				List<GroupManager.SlideItem> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent,
				GroupManager.SlideItem dataSet) {

			ViewHolder holder;

			// Holder pattern: the three child views are looked up once per inflated row and kept
			// in its tag for later reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_family_group, parent, false);
				holder = new ViewHolder();
				holder.avatarView = (CustomCircleImageView) convertView
						.findViewById(R.id.ivAvatar);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.meView = (TextView) convertView.findViewById(R.id.tvMe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Without an avatar address, the default_user drawable is loaded through an
			// android.resource URI built from the package name and the resource id.
			if (StringUtils.isEmpty(dataSet.remark)) {
				Uri uri = Uri
						.parse("android.resource://"
								+ FragFamilyGroupList.this.activity.getPackageName()
								+ "/" + R.drawable.default_user);
				ImageLoaderUtils.getInstance().displayImage(uri.toString(),
						holder.avatarView);
			} else {
				ImageLoaderUtils.getInstance().displayImage(dataSet.remark,
						holder.avatarView);
			}
			holder.nameView.setText(dataSet.name);
			
			// The long-click listener is attached only when the session user is the group owner;
			// it carries the row position.
			if (UserSession.isGroupOwner() ) {
			       
				convertView.setOnLongClickListener(new MemberLongClickListener(this, position));
			}
			
			// Marks the row whose id equals the current user's id. Toy rows share the same id
			// field, so an equal toy id would also match.
			if (UserSession.getCurrentUser().userId == dataSet.id) {
				holder.meView.setVisibility(View.VISIBLE);

			}else{
				holder.meView.setVisibility(View.GONE);
			}
			
			
			return convertView;
		}

		private class ViewHolder {
			public CustomCircleImageView avatarView;
			public TextView nameView;
			public TextView meView;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 125 from the invite screen reloads the members; other results leave the
		// list as it is.
		if (requestCode == REQUEST_CODE_INVITE
				&& resultCode == 125) {
			reloadMembers();
		}

	}

}
