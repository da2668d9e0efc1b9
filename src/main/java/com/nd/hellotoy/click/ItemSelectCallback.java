/*
 * Listener that ClickHelper.showMenu sets on its popup menu to receive the selected item, keeping
 * its ClickHelper as owner.
 */
package com.nd.hellotoy.click;

import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenuView;

class ItemSelectCallback implements PopupMenuView.OnItemClickListener {

	final ClickHelper owner;

	ItemSelectCallback(ClickHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(MenuItem item) {
	}
}
