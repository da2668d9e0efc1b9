/*
 * A label-and-check row; setData sets the text and shows or hides the check in one call, using the
 * views bound in initView.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;

/**
 * A label with a check mark when checked.
 */
public class ItemCommonCheck extends BaseView {
	private TextView labelView;
	private ImageView checkView;

	public ItemCommonCheck(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_common_check;
	}

	@Override
	protected void initView() {
		labelView = findView(R.id.tvName);
		checkView = findView(R.id.ivCheckStatus);
	}

	public void setData(String label, boolean checked) {
		labelView.setText(label);
		// INVISIBLE rather than GONE keeps the check's space reserved when the row is unchecked.
		checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
}
