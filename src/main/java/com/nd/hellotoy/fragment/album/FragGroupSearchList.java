/*
 * Looks up a group by the number typed into a search box and lists the results with a join button
 * on each. The editor action listener drives searchGroup, which validates the input and calls
 * ToyApi.group.searchGroup with SearchGroupCallback. The adapter draws the groups list, and a
 * row's join button leads to requestJoinGroup, which sends a join request. The keyboard is raised
 * after a delay on each resume.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ItemGroupSearch;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class FragGroupSearchList extends BaseFragment {

	private LinearLayout searchLayout;
	private ImageView searchIcon;
	EditText searchInput;
	private ImageView closeButton;
	
	RelativeLayout emptyView;
	ListView resultList;

	GroupSearchAdapter adapter;

	/**
	 * Result list owned by the fragment and shared with the adapter, so whatever fills it is drawn
	 * on the next adapter refresh.
	 */
	ArrayList<MsgEntity.GroupDetial> groups = new ArrayList<MsgEntity.GroupDetial>();

	@Override
	protected int getLayoutId() {
		return R.layout.frag_group_search_list;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		searchLayout = findView(R.id.llSearch);
		searchIcon = findView(R.id.ivSearch);
		searchInput = findView(R.id.etSearch);
		closeButton = findView(R.id.btnClose);
		resultList = findView(R.id.lvList);
		searchInput.setHint("请输入要查找的群号");

		emptyView = findView(R.id.view_empty);
	}

	@Override
	protected void initData(Bundle arguments) {

		// set list adapter
		adapter = new GroupSearchAdapter(activity, groups);
		resultList.setAdapter(adapter);
		closeButton.setOnClickListener(new ClearGroupSearchClickListener(this));

		// The keyboard's action key on the input hands control to GroupSearchEditorActionListener.
		searchInput.setOnEditorActionListener(new GroupSearchEditorActionListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Posts ShowKeyboardTask 500 ms after every resume, not only the first.
		AppContextHolder.postDelayed(new ShowKeyboardTask(this), 500);
	}

	public class GroupSearchAdapter extends BaseListAdapter<MsgEntity.GroupDetial> {
		/**
		 * Reference to the enclosing fragment, kept for listeners created from this adapter.
		 */
		final FragGroupSearchList fragment = FragGroupSearchList.this;
		public GroupSearchAdapter(Context context,
				List<MsgEntity.GroupDetial> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent,
				MsgEntity.GroupDetial dataSet) {
			ItemGroupSearch item;
			if (convertView == null) {
				item = new ItemGroupSearch(context);
			} else {
				item = (ItemGroupSearch) convertView;
			}
			item.setGroup(dataSet);

			// A new listener is attached on every bind with the row's current group, so a recycled
			// row never acts on the group it showed before.
			item.getTvAgree().setOnClickListener(new GroupResultClickListener(this,dataSet));

			return item;
		}

		/**
		 * Sends a join request for the given group. A null group only shows a toast. The message
		 * is empty when there is no current user; otherwise it is the user's nickname followed by
		 * a fixed request text.
		 */
		void requestJoinGroup(MsgEntity.GroupDetial groupDetial) {

			if (groupDetial == null) {
				ToastHelper.show("group null");
				return;
			}
			long groupId = groupDetial.groupId;
			MsgEntity.User user = UserSession.getCurrentUser();
			String message = "";
			if (user != null) {
				message = user.nickName + " 申请加入你的群";
			}
			// GroupApplyCallback receives this adapter when the request finishes.
			ToyApi.group.applyJoinGroup(groupId, message,
					new GroupApplyCallback(this));

		}


	}

	/**
	 * Reads the typed group number, returns silently on empty input, and warns on anything that is
	 * not all digits.
	 */
	final void searchGroup() {

		String groupIdStr = searchInput.getText().toString();

		if (StringUtils.isEmpty(groupIdStr)) {
			return;
		}

		// The empty string was already rejected above, so this only lets non-empty all-digit input
		// of at most 18 digits (always within a long) through. For example "12345" is searched,
		// while "12a" gets the warning.
		if (!groupIdStr.matches("^[0-9]{1,18}$")) {
			ToastHelper.show("请输入合法的群号,只能是纯数字.");
			return;
		}

		long groupId = Long.parseLong(groupIdStr);
		ToyApi.group.searchGroup(groupId, new SearchGroupCallback(this));
	}

}
