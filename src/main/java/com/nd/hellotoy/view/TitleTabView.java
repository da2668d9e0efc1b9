/*
 * Builds a horizontal row of radio-button tabs from a list of titles and keeps the row in step
 * with a CustomViewPager. Each tab's view id is its index, so checking a tab moves the pager to
 * that index, and a page selected in the pager checks the child at that position. A
 * TabItemDrawableProvider supplies each tab's background and text colours, and
 * DefaultTabItemDrawable is used when none is set. Call setViewPager before setTabs if the pager
 * should also move when the first tab is checked during the build.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cy.widgetlibrary.util.DrawableUtils;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 带ViewPager的TabView
 */
public class TitleTabView extends RadioGroup implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	public TitleTabView(Context context) {
		super(context);
		this.initView();
	}
	
	public TitleTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}
	
	/**
	 * Registers itself as the check listener, so every checked tab goes to onCheckedChanged.
	 */
	private void initView() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setOnCheckedChangeListener(this);
	}

	private ArrayList<String> tabs = new ArrayList<String>();
	private CustomViewPager viewPager;
	
	/**
	 * A null or empty list is ignored and the current tabs stay; otherwise they are replaced.
	 */
	public void setTabs(ArrayList<String> tabs) {
		if (null != tabs && tabs.size() != 0) {
			this.tabs.clear();
			this.tabs.addAll(tabs);
			// clearCheck reports id -1 to onCheckedChanged, and the range check there ignores it.
			// The views are removed only after that.
			this.clearCheck();
			this.removeAllViews();
			this.buildTabs();
		}
	}
	
	public void setViewPager(CustomViewPager viewPager) {
		if (null != viewPager) {
			this.viewPager = viewPager;
			this.viewPager.setOnPageChangeListener(this);
		}
	}
	
	/**
	 * Creates one RadioButton per title. Its id is the loop index, and that id is how
	 * onCheckedChanged maps a tab to a pager page. The provider is read at build time, so
	 * setTabItemDrawable affects only tabs built afterwards.
	 */
	private void buildTabs() {
		for (int i = 0; i < tabs.size(); i ++) {
			RadioButton button = new RadioButton(this.getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int pt = PixelUtils.dpToPx(4);
			int pl = PixelUtils.dpToPx(10);
			button.setPadding(pl, pt, pl, pt);
			// A transparent button drawable hides the radio circle, so only the background shows
			// the checked state.
			button.setButtonDrawable(DrawableUtils.colorDrawable(Color.TRANSPARENT));
			this.addView(button);
			button.setLayoutParams(lp);
			
			if (null != tabItemDrawable) {
				button.setBackgroundDrawable(tabItemDrawable.getTabDrawable(i));
				button.setTextColor(tabItemDrawable.getTabTextColor(i));
			}
			else {
				DefaultTabItemDrawable dDrawable = new DefaultTabItemDrawable();
				button.setBackgroundDrawable(dDrawable.getTabDrawable(i));
				button.setTextColor(dDrawable.getTabTextColor(i));
			}
			
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			button.setText(tabs.get(i));
			button.setId(i);
			// Checking the first tab fires onCheckedChanged with id 0, which sets the pager to
			// page 0 if a pager is already attached.
			if (0 == i) {
				button.setChecked(true);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * If the pager has more pages than tabs, getChildAt returns null and the cast call throws. The
	 * exception is caught and logged, and the tabs stay as they were.
	 */
	@Override
	public void onPageSelected(int position) {
		 try {
	        RadioButton radioButton = (RadioButton) this.getChildAt(position);
	        radioButton.setChecked(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first tab rounds its left corners, the last tab rounds its right corners, and middle
	 * tabs are square. With a single tab, index 0 matches first, so only its left side is rounded.
	 * Radii go in pairs from the top-left corner clockwise.
	 */
	private  final class DefaultTabItemDrawable implements TabItemDrawableProvider {
		@Override
		public Drawable getTabDrawable(int index) {
			if (0 == index) {
				return DrawableUtils.selectorDrawable(DrawableUtils.roundedShape(Color.TRANSPARENT, new float[]{45f, 45f, 0, 0, 0, 0, 45f, 45f}, 1, 0xFFFFFFFF, null), DrawableUtils.roundedShape(0xFFFFFFFF, new float[]{45f, 45f, 0, 0, 0, 0, 45f, 45f}, 1, 0xFFFFFFFF, null));
			}
			else if (tabs.size() - 1 == index) {
				return DrawableUtils.selectorDrawable(DrawableUtils.roundedShape(Color.TRANSPARENT, new float[]{0, 0, 45f, 45f, 45f, 45f, 0, 0}, 1, 0xFFFFFFFF, null), DrawableUtils.roundedShape(0xFFFFFFFF, new float[]{0, 0, 45f, 45f, 45f, 45f, 0, 0}, 1, 0xFFFFFFFF, null));
			}
			return DrawableUtils.selectorDrawable(DrawableUtils.shape(Color.TRANSPARENT, 0, 1, 0xFFFFFFFF, null), DrawableUtils.shape(0xFFFFFFFF, 0, 1, 0xFFFFFFFF, null));
		}

		@Override
		public ColorStateList getTabTextColor(int index) {
			// The same two-colour text selector is used for every index.
			return DrawableUtils.selectorColor(0xFFFFFFFF, 0xFF26292E);
		}
	}
	
	/**
	 * 用于构建每个tab的背景和字体
	 */
	public interface TabItemDrawableProvider {
		Drawable getTabDrawable(int index);
		/**返回tab的字体颜色*/
		ColorStateList getTabTextColor(int index);
	}
	
	private TabItemDrawableProvider tabItemDrawable;
	/**用于调用方指定每个tab的背景和字体颜色*/
	public void setTabItemDrawable(TabItemDrawableProvider provider) {
		this.tabItemDrawable = provider;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids outside 0..tabs.size()-1, including the -1 sent by clearCheck, are ignored.
		if (checkedId >= 0 && checkedId < tabs.size()) {
			if (null != viewPager) {
				viewPager.setCurrentItem(checkedId);
			}
		}
	}

}
