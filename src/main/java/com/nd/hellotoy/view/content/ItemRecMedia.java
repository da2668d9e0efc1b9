package com.nd.hellotoy.view.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;

/**
 * A media row of a recommended album: its name, a listen button (ivAudition) and a check mark on
 * the chosen one.
 */
public class ItemRecMedia extends BaseView {
	public TextView nameView;
	private ImageView checkView;

	public ItemRecMedia(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_rec_media;
	}

	@Override
	protected void initView() {
		nameView = findView(R.id.tvName);
		checkView = findView(R.id.ivCheckStatus);
	}

	public void setChecked(boolean checked) {
		checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
}
