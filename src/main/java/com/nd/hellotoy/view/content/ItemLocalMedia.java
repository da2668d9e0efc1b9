/*
 * A media row from item_local_collect_media. The name and the right-hand action icon are public,
 * so the list can set them directly, while setLiked and setChecked handle the like mark and the
 * check.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;

/**
 * A media row: a liked mark, the name, and an icon on the right that the list sets (check, add or
 * upload).
 */
public class ItemLocalMedia extends BaseView {
	public TextView nameView;
	public ImageView actionIcon;
	private ImageView likeView;

	public ItemLocalMedia(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_local_collect_media;
	}

	@Override
	protected void initView() {
		likeView = findView(R.id.ivLike);
		nameView = findView(R.id.tvName);
		actionIcon = findView(R.id.ivCheckStatus);
	}

	public void setLiked(boolean liked) {
		// The like mark becomes visible only once setLiked is called, and this row never hides it
		// again.
		likeView.setVisibility(View.VISIBLE);
		likeView.setImageResource(liked ? R.drawable.like_select : R.drawable.like_normal);
	}

	public void setChecked(boolean checked) {
		// Resource 0 clears the image, so unchecking removes whatever icon was there.
		actionIcon.setImageResource(checked ? R.drawable.check_selected : 0);
	}
}
