/*
 * A row for a group search result. initView binds four views from item_group_search, setGroup
 * fills them from a GroupDetial, and getTvAgree hands out the apply view for the caller to wire.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;
import com.nd.toy.api.MsgEntity;

/**
 * A group found by search: avatar, name, number and the apply button (tvAgree).
 */
public class ItemGroupSearch extends BaseView {
	private ImageView avatarView;
	private TextView nameView;
	private TextView numberView;
	private TextView agreeView;

	public ItemGroupSearch(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_group_search;
	}

	@Override
	protected void initView() {
		avatarView = findView(R.id.ivAvatar);
		nameView = findView(R.id.tvGroupName);
		numberView = findView(R.id.tvGroupNumber);
		agreeView = findView(R.id.tvAgree);
	}

	public void setGroup(MsgEntity.GroupDetial group) {
		nameView.setText(group.groupName);
		// String.valueOf turns the numeric id into text for display.
		numberView.setText(String.valueOf(group.groupId));
		ImageLoaderUtils.getInstance().displayImage(group.url, avatarView, -1, -1, R.drawable.default_family_head);
	}

	/**
	 * The caller attaches the apply action to this view; the row sets none itself.
	 */
	public TextView getTvAgree() {
		return agreeView;
	}
}
