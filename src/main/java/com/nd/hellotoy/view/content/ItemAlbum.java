/*
 * A BaseView row that binds a public name view for callers to fill and a check mark that
 * setChecked toggles; ItemRecMedia reuses the same ids with another layout.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;

/**
 * An album row: its name and a check mark on the chosen album.
 */
public class ItemAlbum extends BaseView {
	public TextView nameView;
	private ImageView checkView;

	public ItemAlbum(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_album;
	}

	@Override
	protected void initView() {
		nameView = findView(R.id.tvName);
		checkView = findView(R.id.ivCheckStatus);
	}

	public void setChecked(boolean checked) {
		// INVISIBLE keeps the mark's space, so the row's width stays the same whether it is
		// checked or not.
		checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
}
