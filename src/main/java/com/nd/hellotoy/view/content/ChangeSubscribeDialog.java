/*
 * A message dialog titled Tips whose buttons are exposed, so callers can replace the default
 * closing behaviour.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.nd.famlink.R;

/**
 * A prompt with a message and a confirm and a cancel button; each button closes it until the caller
 * gives it a listener of its own.
 */
public class ChangeSubscribeDialog extends BaseDialog {
	private final TextView messageView;

	public ChangeSubscribeDialog(Context context) {
		super(context);
		titleView.setText(R.string.Tips);
		messageView = addMessageView();
		// One shared DialogCloseListener only dismisses; a caller that sets its own listener on a
		// button replaces it and must then dismiss the dialog itself.
		DialogCloseListener listener = new DialogCloseListener(this);
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}
}
