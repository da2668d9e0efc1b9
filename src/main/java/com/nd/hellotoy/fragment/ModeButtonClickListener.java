/*
 * Turns a mode button click into FragToy.changeMode, mapping the button's Integer tag through
 * owner.modeIdMap and passing the tag along as well.
 */
package com.nd.hellotoy.fragment;

import android.view.View;
import android.widget.Button;

/**
 * 弧形菜单中模式按钮的点击: 按钮的tag为模式名称的字符串id
 */
class ModeButtonClickListener implements View.OnClickListener {
	final FragToy owner;
	final Button button;

	ModeButtonClickListener(FragToy owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		int strId = (Integer) button.getTag();
		owner.changeMode(owner.modeIdMap.get(strId), strId);
	}
}
