/*
 * Adds a tappable clear button to an EditText. Nothing changes until enableClear() loads the icon.
 * After that, every text or focus change decides whether the right compound drawable is shown, and
 * a finger lifted over the right padding empties the field. The other compound drawables are kept
 * on each update.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.nd.famlink.R;

/**
 * An EditText with its layout's left icon and, once enabled, a clear button on the right while it
 * has focus and text.
 */
public class ClearableEditTextWithIcon extends EditText {
	private Drawable clearIcon;

	public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableClear() {
		clearIcon = getResources().getDrawable(R.drawable.delete_icon_normal);
		// The icon is sized to the text size, so 16 px text gives a 16 x 16 icon;
		// setCompoundDrawables needs these bounds.
		int size = (int) getTextSize();
		clearIcon.setBounds(0, 0, size, size);
		updateClearIcon();
	}

	public void hideIcon() {
		Drawable[] drawables = getCompoundDrawables();
		// The array order is left, top, right, bottom, so only the left slot is emptied.
		setCompoundDrawables(null, drawables[1], drawables[2], drawables[3]);
	}

	public String getTextString() {
		return getText().toString();
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = isFocused() && length() > 0 ? clearIcon : null;
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (clearIcon != null) {
			updateClearIcon();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (clearIcon != null) {
			updateClearIcon();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A non-null right slot means the button is showing. getTotalPaddingRight includes the
		// drawable, so the test covers its whole strip.
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP
				&& getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
