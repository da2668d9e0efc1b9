/*
 * Confirming goes through NameConfirmListener, which reads input and listener from here;
 * cancelling only closes the dialog.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.widget.EditText;

import com.nd.famlink.R;

/**
 * Edits a name (dlg_edit_text), filled with the current one; confirming closes it and hands the
 * text on.
 */
public class NameInputDialog extends BaseDialog {
	final EditText input;
	/**
	 * Must be non-null, because NameConfirmListener calls it without a check.
	 */
	final InputListener listener;

	public NameInputDialog(Context context, String text, InputListener listener) {
		super(context);
		this.listener = listener;
		input = (EditText) getLayoutInflater().inflate(R.layout.dlg_edit_text, contentLayout, false);
		contentLayout.addView(input);
		// The text is prefilled with the cursor at its end, so typing appends.
		input.setText(text);
		input.setSelection(input.length());
		confirmButton.setOnClickListener(new NameConfirmListener(this));
		cancelButton.setOnClickListener(new DialogCloseListener(this));
	}

	public interface InputListener {
		void onNameConfirmed(String name);
	}
}
