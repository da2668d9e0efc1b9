package com.nd.hellotoy.click;

import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenu;

/**
 * Listens for items chosen in the menu built by ClickHelper.showMenu.
 */
class ItemSelectCallback implements PopupMenu.OnItemClickListener {

	final ClickHelper owner;

	ItemSelectCallback(ClickHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(MenuItem item) {
	}
}
