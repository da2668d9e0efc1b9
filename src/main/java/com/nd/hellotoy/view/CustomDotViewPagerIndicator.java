/*
 * Draws pageSize dots centred as a group, with the dot at currentPage green and the rest grey.
 * Both setters trigger a redraw, and a currentPage outside the range leaves every dot grey.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot highlighted.
 */
public class CustomDotViewPagerIndicator extends View {
	private int pageSize;
	private int currentPage;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CustomDotViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		invalidate();
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float gap = radius * 4;
		// The row spans gap * (pageSize - 1) between its outer centres. With radius 6, 3 pages and
		// width 200, the gap is 24 and the first centre is at 76.
		float x = (getWidth() - gap * (pageSize - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < pageSize; i++) {
			paint.setColor(i == currentPage ? 0xFF4CB848 : 0xFFCCCCCC);
			canvas.drawCircle(x + i * gap, y, radius, paint);
		}
	}
}
