/*
 * Once a size is reported, sets the radio fragment's gallery item size from the screen width and
 * then builds the gallery.
 */
package com.nd.hellotoy.fragment;

import com.cy.widgetlibrary.util.PixelUtils;

class RadioLayoutSizeCallback implements PixelUtils.OnSizeListener{
	final FragRadio owner;
	
	RadioLayoutSizeCallback(FragRadio owner){
		this.owner = owner;
	}
	
	@Override
	public void onSize(int width, int height) {
		// For example, a screen 1080 pixels wide gives 1080 / 3 * 2 = 720.
		this.owner.itemSize = (int) (PixelUtils.getScreenWidth() / 3d * 2);
		this.owner.initGallery();
	}
}
