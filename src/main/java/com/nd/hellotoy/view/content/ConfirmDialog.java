/*
 * Adds one message line and a ConfirmDialogCallback to BaseDialog; ConfirmButtonListener reads the
 * callback and confirmButton from here to decide what to report after dismissing.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A title, a message and a confirm button (the cancel button on request); either button closes it
 * and tells the callback.
 */
public class ConfirmDialog extends BaseDialog {
	/**
	 * May be null, in which case clicks only dismiss.
	 */
	final ConfirmDialogCallback callback;
	private final TextView messageView;

	public ConfirmDialog(Context context, ConfirmDialogCallback callback) {
		super(context);
		this.callback = callback;
		messageView = addMessageView();
		// Hidden at first; both setShowCancel(true) and setButtonText reveal it.
		cancelButton.setVisibility(View.GONE);
		View.OnClickListener listener = new ConfirmButtonListener(this);
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}

	public void setShowCancel(boolean show) {
		cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setButtonText(String confirmText, String cancelText) {
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		cancelButton.setVisibility(View.VISIBLE);
	}

	public void show(String title, String message) {
		titleView.setText(title);
		messageView.setText(message);
		show();
	}

	/**
	 * Resolves both string resources against the dialog's context before showing.
	 */
	public void show(int titleId, int messageId) {
		show(getContext().getString(titleId), getContext().getString(messageId));
	}

	public abstract static class ConfirmDialogCallback {
		public abstract void onConfirm(ConfirmDialog dialog);

		/**
		 * Empty by default, so callers need only override onConfirm.
		 */
		public void onCancel() {
		}
	}
}
