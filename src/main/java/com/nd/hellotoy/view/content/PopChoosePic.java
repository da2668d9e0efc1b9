/*
 * Keeps at most one picture-source sheet open through a static reference. show closes any previous
 * sheet before making a new one, and dismissPopup closes the sheet and forgets it. The album and
 * camera buttons run the caller's listeners, while cancel only dismisses.
 */
package com.nd.hellotoy.view.content;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.famlink.R;

/**
 * The bottom sheet that picks a picture from the album or the camera (view_choose_pic). The
 * callers' listeners close it with dismissPopup().
 */
public class PopChoosePic extends Dialog {
	/**
	 * Cleared only by dismissPopup; the cancel button dismisses the dialog but leaves this
	 * reference set until the next show or dismissPopup.
	 */
	private static PopChoosePic current;

	PopChoosePic(Activity activity, View.OnClickListener albumListener, View.OnClickListener cameraListener) {
		super(activity, R.style.Theme_CustomDialog);
		setContentView(R.layout.view_choose_pic);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.btnFromAlbum).setOnClickListener(albumListener);
		findViewById(R.id.btnTakePhoto).setOnClickListener(cameraListener);
		findViewById(R.id.btnCancel).setOnClickListener(new DialogCloseListener(this));
	}

	public static PopChoosePic show(Activity activity, View.OnClickListener albumListener,
			View.OnClickListener cameraListener) {
		dismissPopup();
		current = new PopChoosePic(activity, albumListener, cameraListener);
		current.show();
		return current;
	}

	public static void dismissPopup() {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}
}
