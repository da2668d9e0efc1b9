/*
 * Forwards the arc menu's expand and collapse callbacks to FragToy, which owns the extra views. It
 * keeps no state.
 */
package com.nd.hellotoy.fragment;

import com.nd.hellotoy.view.capricorn.ArcMenu;

/**
 * 弧形菜单展开时隐藏浮层, 收起时显示
 */
class ArcMenuListener implements ArcMenu.ITouchListener {
	final FragToy owner;

	ArcMenuListener(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onExpand() {
		owner.hideExtraViews();
	}

	@Override
	public void onCollapse() {
		owner.showExtraViews();
	}
}
