/*
 * A touch-driven picker that draws its strings as rows unitHeight apart, centred on the selected
 * row and shifted by the drag offset. While the user drags, currentRow() turns the offset into the
 * row under the middle band and reports it through onSelecting. On release or cancel, that row
 * becomes the selection, the offset resets and onSelected fires.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.famlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows; dragging moves it, and on release the row in the middle is selected.
 */
public class WheelView extends View {
	private List<String> data = new ArrayList<String>();
	private int selected;
	/** Pixels the rows are dragged down from the selected row. */
	private float offset;
	private float downY;

	private int itemNumber;
	private float unitHeight;
	private int normalTextColor;
	private float normalTextSize;
	private int selectedTextColor;
	private float selectedTextSize;
	private int lineColor;
	private float lineHeight;
	private boolean enable;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnWheelSelectListener selectListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		itemNumber = a.getInt(R.styleable.WheelView_itemNumber, 5);
		unitHeight = a.getDimension(R.styleable.WheelView_unitHight, 40 * density);
		normalTextColor = a.getColor(R.styleable.WheelView_normalTextColor, 0xFF999999);
		normalTextSize = a.getDimension(R.styleable.WheelView_normalTextSize, 14 * density);
		selectedTextColor = a.getColor(R.styleable.WheelView_selectedTextColor, 0xFF333333);
		selectedTextSize = a.getDimension(R.styleable.WheelView_selectedTextSize, 22 * density);
		lineColor = a.getColor(R.styleable.WheelView_lineColor, 0xFFCCCCCC);
		lineHeight = a.getDimension(R.styleable.WheelView_lineHeight, density);
		enable = a.getBoolean(R.styleable.WheelView_isEnable, true);
		a.recycle();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The list is kept as given, not copied, and the selection goes back to the first row.
	 */
	public void setData(List<String> data) {
		this.data = data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	/**
	 * The index is stored unchecked; only currentRow() clamps it.
	 */
	public void setDefault(int index) {
		selected = index;
		offset = 0;
		invalidate();
	}

	public int getSelected() {
		return selected;
	}

	public void setOnSelectListener(OnWheelSelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests itemNumber rows of height, so 5 rows of 40 dp give 200 dp, within what the
		// parent allows.
		int height = (int) (itemNumber * unitHeight);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/** The row that the middle line is on now, offset included. */
	private int currentRow() {
		// Dragging down brings earlier rows to the middle. At 40 px per row, an offset of +90
		// rounds to 2, so selected row 5 shows row 3. The result is clamped to the list.
		int row = selected - Math.round(offset / unitHeight);
		return Math.max(0, Math.min(data.size() - 1, row));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch to the parent when the wheel is disabled or empty.
		if (!enable || data.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Claiming the down event is what makes the later move and up events arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// The offset is measured from the press point, so it is the full drag distance, not
			// the step since the last move.
			offset = event.getY() - downY;
			invalidate();
			if (selectListener != null) {
				int row = currentRow();
				selectListener.onSelecting(row, data.get(row));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps straight to the nearest row and clears the offset, so the next draw shows that
			// row centred.
			selected = currentRow();
			offset = 0;
			invalidate();
			if (selectListener != null) {
				selectListener.onSelected(selected, data.get(selected));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		int middle = currentRow();
		for (int i = 0; i < data.size(); i++) {
			// Each row sits a whole number of rows from the centre line, counted from selected,
			// and moves with the live drag offset.
			float y = centerY + (i - selected) * unitHeight + offset;
			if (y < -unitHeight || y > getHeight() + unitHeight) {
				continue;
			}
			boolean current = i == middle;
			paint.setColor(current ? selectedTextColor : normalTextColor);
			paint.setTextSize(current ? selectedTextSize : normalTextSize);
			// Subtracting the midpoint of ascent and descent centres the glyphs vertically on y.
			canvas.drawText(data.get(i), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
		paint.setColor(lineColor);
		// Two lines of lineHeight mark the top and bottom of the middle row's band.
		canvas.drawRect(0, centerY - unitHeight / 2, getWidth(), centerY - unitHeight / 2 + lineHeight, paint);
		canvas.drawRect(0, centerY + unitHeight / 2 - lineHeight, getWidth(), centerY + unitHeight / 2, paint);
	}

	public interface OnWheelSelectListener {
		void onSelected(int position, String data);

		void onSelecting(int position, String data);
	}
}
