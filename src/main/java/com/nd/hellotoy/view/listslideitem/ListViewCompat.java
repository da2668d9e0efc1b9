/*
 * A plain ListView subclass; its nested SlideViewProvider lets row objects expose their SlideView.
 */
package com.nd.hellotoy.view.listslideitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView of rows that hold a SlideView.
 */
public class ListViewCompat extends ListView {
	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A row item that holds its SlideView. */
	public interface SlideViewProvider {
		SlideView getSlideView();
	}
}
