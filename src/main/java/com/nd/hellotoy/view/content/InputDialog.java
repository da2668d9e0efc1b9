/*
 * Puts an EditText from dlg_edit_text into the base content area and routes both buttons through
 * InputButtonListener, which reads callback, autoClose and input from here.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.nd.famlink.R;

/**
 * Asks for one line of text (dlg_edit_text). Confirming empty text only tells the callback so;
 * otherwise it hands the text on, closing first unless made with autoClose false (the caller then
 * closes it when done).
 */
public class InputDialog extends BaseDialog {
	final EditCallback callback;
	final boolean autoClose;
	final EditText input;

	public InputDialog(Context context, EditCallback callback) {
		this(context, true, callback);
	}

	public InputDialog(Context context, boolean autoClose, EditCallback callback) {
		super(context);
		this.callback = callback;
		this.autoClose = autoClose;
		// Inflated against contentLayout without attaching, so the layout params from the XML
		// apply; the view is then added explicitly.
		input = (EditText) getLayoutInflater().inflate(R.layout.dlg_edit_text, contentLayout, false);
		contentLayout.addView(input);
		View.OnClickListener listener = new InputButtonListener(this);
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}

	public void setMaxLength(int maxLength) {
		// Replaces any existing input filters with this single length limit.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	public void show(String title) {
		// The empty hint and text clear any earlier input.
		show(title, "", "");
	}

	public void show(String title, String hint, String text) {
		titleView.setText(title);
		input.setHint(hint);
		input.setText(text);
		// Places the cursor after the prefilled text.
		input.setSelection(input.length());
		show();
	}

	public abstract static class EditCallback {
		public abstract void onConfirm(String text);

		/**
		 * Abstract, so every caller must handle a confirm with empty input.
		 */
		public abstract void onEmpty();

		public void onCancel() {
		}
	}
}
