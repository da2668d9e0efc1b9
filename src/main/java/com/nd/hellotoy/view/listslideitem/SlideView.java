/*
 * A horizontal LinearLayout that inflates its merge layout into itself, so the layout's children
 * become its direct children, side by side.
 */
package com.nd.hellotoy.view.listslideitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.famlink.R;

/**
 * A list row whose content slides aside to show a delete button (slide_listview_delete_viewitem_merge).
 */
public class SlideView extends LinearLayout {
	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.slide_listview_delete_viewitem_merge, this);
	}
}
