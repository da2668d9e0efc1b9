/*
 * Connects pager and strip: page-change callbacks feed select() with position and offset, and a
 * tab click pages to the index stored in the tab's tag.
 */
package com.nd.hellotoy.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the strip's indicator with the pager, and pages to a tab when it is tapped.
 */
class PagerTabListener implements ViewPager.OnPageChangeListener, View.OnClickListener {
	final PagerSlidingTabStrip owner;

	PagerTabListener(PagerSlidingTabStrip owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A tap only moves the pager; the strip then follows through the page-change callbacks
		// below.
		owner.pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		owner.select(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		owner.select(position, 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
