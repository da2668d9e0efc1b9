/*
 * A row view that only inflates item_add_group; initView binds no child views.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;

/**
 * A row of the face-to-face group list.
 */
public class ItemAddGroup extends BaseView {
	public ItemAddGroup(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_add_group;
	}

	/**
	 * Nothing to bind, because the row keeps no view fields.
	 */
	@Override
	protected void initView() {
	}
}
