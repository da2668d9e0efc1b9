package com.nd.hellotoy.click;

import android.view.View;

import com.cy.widgetlibrary.view.MenuItem;

class DoubleClickListener implements View.OnClickListener {

	final ClickHelper owner;

	final MenuItem[] items;

	DoubleClickListener(ClickHelper owner, MenuItem[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		// The action fires on the second click: the first arms the wait, and the second within
		// 1000 ms sets doubleClickDetected and runs it through the first branch.
		if (owner.doubleClickDetected) {
			owner.waitingSecondClick = false;
			owner.doubleClickDetected = false;

			// if detected dbclick, then cancel the reset message (1001).
			// 将该message从消息队列中移除
			owner.handler.removeMessages(ClickHelper.MSG_RESET_CLICK);

			if (owner.confirmListener != null) {
				owner.confirmListener.onConfirm();
			} else {
				owner.showMenu(items);
			}

		} else if (owner.waitingSecondClick) {
			// double-clicking happened within 1000ms
			// set the variables and remove the first-click message (1000).
			owner.doubleClickDetected = true;

			owner.handler.removeMessages(ClickHelper.MSG_FIRST_CLICK);
			owner.handler.sendEmptyMessageDelayed(ClickHelper.MSG_RESET_CLICK,
					1000);
			onClick(v);
		} else {
			// first clicked, wait for the second click in 1000ms
			owner.waitingSecondClick = true;

			// set waiting state to false, if the second click not arrive within
			// 1 sec.
			owner.handler.sendEmptyMessageDelayed(ClickHelper.MSG_FIRST_CLICK,
					1000);
		}
	}
}
