/*
 * A horizontally scrolling row of TextView tabs built from a ViewPager's adapter, drawn with a
 * full-width underline, a moving indicator bar and dividers. setViewPager rebuilds the tabs and
 * hooks up a PagerTabListener, which calls select() as the pager scrolls or settles. select()
 * stores the position and offset, marks the nearest tab as selected, scrolls the strip and
 * invalidates, and onDraw places the indicator from that shared state.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.famlink.R;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles, with a line under the
 * current tab that follows the paging.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	final LinearLayout tabsContainer;
	/**
	 * PagerTabListener reads this to page when a tab is tapped; it is null until setViewPager.
	 */
	ViewPager pager;
	int currentPosition;
	/**
	 * The fraction from 0 to 1 of the way from currentPosition to the next page.
	 */
	float currentOffset;
	private final PagerTabListener listener = new PagerTabListener(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int indicatorColor;
	private int underlineColor;
	private int dividerColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackground;
	private boolean shouldExpand;
	private boolean textAllCaps;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the bar, underline and dividers are all drawn
		// there.
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, 0xFF4CB848);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor, 0x1A000000);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_dividerColor, 0x1A000000);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, (int) (3 * density));
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, (int) density);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_dividerPadding, (int) (12 * density));
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, (int) (24 * density));
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset, (int) (52 * density));
		tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, true);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps, false);
		a.recycle();

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Removing the listener first stops a repeat call on the same pager from adding it twice.
		pager.removeOnPageChangeListener(listener);
		pager.addOnPageChangeListener(listener);
		tabsContainer.removeAllViews();
		// The pager must already have an adapter; its count sets the number of tabs.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null title shows as empty text; textAllCaps upper-cases the title in the default
			// locale.
			tab.setText(title == null ? "" : textAllCaps ? title.toString().toUpperCase() : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackground != 0) {
				tab.setBackgroundResource(tabBackground);
			}
			// PagerTabListener reads this index tag to know which page to open.
			tab.setTag(i);
			tab.setOnClickListener(listener);
			// With shouldExpand, zero width and weight 1 split the width equally; otherwise each
			// tab takes its text width.
			tabsContainer.addView(tab, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		select(pager.getCurrentItem(), 0);
	}

	void select(int position, float offset) {
		currentPosition = position;
		currentOffset = offset;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// The nearest page is selected: position 1 with offset 0.6 rounds to tab 2.
			tabsContainer.getChildAt(i).setSelected(i == Math.round(position + offset));
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// The strip scrolls to keep the bar's left edge scrollOffset px from its left. A tab
			// at 300, 200 px wide, at offset 0.5 with scrollOffset 52 scrolls to 348, clamped at
			// 0.
			int x = tab.getLeft() + (int) (offset * tab.getWidth());
			scrollTo(Math.max(0, x - scrollOffset), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Between pages the bar slides and resizes linearly: at offset 0.25 from a tab spanning
		// 0..100 to one spanning 100..300, it spans 25..150.
		if (next != null && currentOffset > 0) {
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);

		paint.setColor(dividerColor);
		for (int i = 0; i < count - 1; i++) {
			float x = tabsContainer.getChildAt(i).getRight();
			// Each divider is 1 px wide at a tab's right edge, inset by dividerPadding, with none
			// after the last tab.
			canvas.drawRect(x, dividerPadding, x + 1, height - dividerPadding, paint);
		}
	}
}
