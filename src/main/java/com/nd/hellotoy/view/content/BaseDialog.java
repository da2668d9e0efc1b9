/*
 * Base for the content dialogs here. The constructor inflates dlg_base under Theme_CustomDialog
 * and exposes the title, the content area and both buttons as package fields, which subclasses
 * fill and wire to their own click listeners.
 */
package com.nd.hellotoy.view.content;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.famlink.R;

/**
 * The app's dialog frame (dlg_base): a title, a content area and a cancel (left) and confirm
 * (right) button.
 */
abstract class BaseDialog extends Dialog {
	final TextView titleView;
	final LinearLayout contentLayout;
	final Button cancelButton;
	final Button confirmButton;

	BaseDialog(Context context) {
		super(context, R.style.Theme_CustomDialog);
		setContentView(R.layout.dlg_base);
		titleView = (TextView) findViewById(R.id.dlg_base_txtTitle);
		contentLayout = (LinearLayout) findViewById(R.id.dlg_base_linContent);
		cancelButton = (Button) findViewById(R.id.dlg_base_btnLeft);
		confirmButton = (Button) findViewById(R.id.dlg_base_btnRight);
	}

	/**
	 * Overridden so setTitle writes the layout's own title view instead of the window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/** A message line in the content area. */
	TextView addMessageView() {
		// Each call appends to contentLayout, so messages stack in call order; subclasses keep the
		// returned view to set its text.
		TextView messageView = new TextView(getContext());
		messageView.setTextSize(16);
		messageView.setTextColor(0xFF333333);
		contentLayout.addView(messageView);
		return messageView;
	}
}
