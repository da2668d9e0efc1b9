/*
 * One day's bar in the seven-day statistics chart, filled from the tvDate, quantityBg and
 * tvQuantity children after inflation. bind stores a date, a count and the chart maximum, then
 * refresh sets the label text, the today highlight and the bar height. The bar height is set only
 * once onMeasure has recorded a non-zero height, so an item bound before its first measure keeps
 * its layout height until the next bind.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.common.DensityUtil;
import com.nd.common.date.ToyRecordUtils;
import com.nd.famlink.R;

public class ToyHistStatisticItem extends RelativeLayout {
	public ToyHistStatisticItem(Context context) {
		super(context);
	}

	public ToyHistStatisticItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToyHistStatisticItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private TextView dateView;
	private View quantityBg;
	private TextView quantityView;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		dateView = (TextView)findViewById(R.id.tvDate);
		quantityBg = findViewById(R.id.quantityBg);
		quantityView = (TextView)findViewById(R.id.tvQuantity);
	}
	
	private String date;
	private int quantity;
	private boolean showQuantity = false;
	private int maxQuantity;

	public void bind(String date, int quantity, int maxQuantity, boolean quantityVisible) {
		this.date = date;
		this.quantity = quantity;
		this.maxQuantity = maxQuantity;
		this.showQuantity = quantityVisible;
		this.refresh();
	}

	public void setQuantityVisible(boolean visible) {
		this.showQuantity = visible;
		quantityView.setVisibility(showQuantity ? View.VISIBLE : View.GONE);
	}
	
	private void refresh() {
		// Shows the date string from its seventh character onward.
		dateView.setText(date.substring(6));
		// Counts above 99 show as "99+"; otherwise the number itself is shown.
		quantityView.setText(String.valueOf(quantity > 99 ? "99+" : quantity));
		quantityView.setVisibility(showQuantity ? View.VISIBLE : View.GONE);
		if (ToyRecordUtils.isToday(date)) {
			quantityBg.setBackgroundColor(0xFFFFF267);
		}
		else {
			quantityBg.setBackgroundColor(0xFFFFFFFF);
		}
		
		if (measuredHeight == 0) {
			return;
		}
		
		// 60 dp of the item's height is held back from the bar. If nothing is left, the bar height
		// is not changed.
		int maxBarHeight = measuredHeight - DensityUtil.dpToPx(60);
		if (maxBarHeight <= 0 || TextUtils.isEmpty(date)) {
			return;
		}
		
		// 柱高按数量占最大值（至少为MIN_BAR_BASE）的比例计算
		ViewGroup.LayoutParams lp = quantityBg.getLayoutParams();
		// The multiplication comes first, so integer division keeps precision. With a 200 px
		// maximum, quantity 3 and maxQuantity 5, the divisor is max(5, 10) = 10, giving 60 px.
		// With maxQuantity 40 and quantity 40, the bar is the full 200 px.
		lp.height = maxBarHeight * quantity / Math.max(maxQuantity, MIN_BAR_BASE);
		quantityBg.setLayoutParams(lp);
	}
	
	private static final int MIN_BAR_BASE = 10;
	
	// ========== 测量相关 ==========
	private int measuredHeight;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only records the height; it does not call refresh, so a height change takes effect at
		// the next bind.
		int newMeasuredHeight = getMeasuredHeight();
		if (measuredHeight != newMeasuredHeight) {
			measuredHeight = newMeasuredHeight;
		}
	}
}
