/*
 * Reuses ItemAlbum's binding and setChecked with the item_rec_media layout, which must therefore
 * contain tvName and ivCheckStatus.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;

import com.nd.famlink.R;

/**
 * A media row of a recommended album: its name, a listen button (ivAudition) and a check mark on
 * the chosen one, as an album row has them.
 */
public class ItemRecMedia extends ItemAlbum {

	public ItemRecMedia(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_rec_media;
	}
}
