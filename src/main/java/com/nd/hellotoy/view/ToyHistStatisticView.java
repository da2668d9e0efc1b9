/*
 * Shows the last seven days as seven ToyHistStatisticItem bars, in either play-count mode or
 * mail-count mode. initView inflates the seven items and fills the data with zero-count entries
 * for the recent dates, and setHistData later replaces that data. refresh draws the active mode by
 * finding that mode's maximum count and binding each item to its entry. Clicking the music or chat
 * icon switches mode, updates the icon selection and label, and redraws.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;
import com.nd.toy.api.model.ToyStats;
import com.nd.common.date.ToyRecordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Toy最近7天的播放和收信统计
 */
public class ToyHistStatisticView extends BaseView implements View.OnClickListener {
	private LinearLayout itemContainer;
	private ImageView musicIcon;
	private ImageView chatIcon;
	private TextView graphLabelView;
	
	public ToyHistStatisticView(Context context) {
		super(context);
	}
	
	public ToyHistStatisticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToyHistStatisticView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.toy_history_statistic;
	}
	
	@Override
	protected void initView() {
		histData = new ArrayList<ToyStats.HistoryEntry>();
		itemViews = new ArrayList<ToyHistStatisticItem>();
		itemContainer = (LinearLayout)findView(R.id.llItemContainer);
		musicIcon = (ImageView)findView(R.id.ivGraphMusic);
		chatIcon = (ImageView)findView(R.id.ivGraphChat);
		graphLabelView = (TextView)findView(R.id.graphLabel);
		// Starts in mail-count mode, with the chat icon selected.
		playMode = false;
		
		musicIcon.setSelected(playMode);
		chatIcon.setSelected(!playMode);
		graphLabelView.setText(playMode ? "播放数量" : "语音聊天");
		musicIcon.setOnClickListener(this);
		chatIcon.setOnClickListener(this);

		for (int i = 0; i < 7; i++) {
			// The inflated layout's root must be a ToyHistStatisticItem, or the cast below throws.
			// The item's position is stored as its tag.
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.toy_history_statistic_item, itemContainer, false);
			itemView.setTag(i);
			itemViews.add((ToyHistStatisticItem)itemView);
			itemContainer.addView(itemView);
		}
		this.loadDates();
	}
	
	/**
	 * 用最近的日期填充空的统计数据
	 */
	private void loadDates() {
		// Gives each bar a date before real data arrives, so the chart draws with zero-height
		// bars.
		String[] days = ToyRecordUtils.getRecentDays();
		for (int i = 0; i < days.length; i++) {
			ToyStats.HistoryEntry historyEntry = new ToyStats.HistoryEntry();
			historyEntry.mailCount = 0;
			historyEntry.playCount = 0;
			historyEntry.date = days[i];
			histData.add(historyEntry);
		}
		refresh();
	}
	
	public void setHistData(List<ToyStats.HistoryEntry> histList) {
		// A null or empty list is ignored and the current data stays.
		if (histList != null && histList.size() > 0) {
			histData.clear();
			histData.addAll(histList);
			refresh();
		}
	}

	/** 按日历史记录信息 */ 
	private List<ToyStats.HistoryEntry> histData;
	/**是否是播放量。否则为收信量*/
	private boolean playMode;
	private void refresh() {
		if (playMode) {
			this.renderPlayItems();
		}
		else {
			this.renderChatItems();
		}
	}
	
	/**
	 * Uses the largest mailCount as the scale. For counts 0, 2 and 5, the maximum is 5, and each
	 * item divides by max(5, 10) = 10. Entries past the seventh have no item and are skipped. If
	 * there are fewer entries than items, the remaining items keep their previous binding.
	 */
	private void renderChatItems() {
		int max = 0;
		int count = histData.size();
		for (int i = 0; i < count; i++) {
			ToyStats.HistoryEntry entry = histData.get(i);
			max = entry.mailCount > max ? entry.mailCount : max;
		}
		for (int i = 0; i < count; i++) {
			ToyStats.HistoryEntry entry = histData.get(i);
			if (i < itemViews.size()) {
				itemViews.get(i).bind(entry.date, entry.mailCount, max, true);
			}
		}
	}
	
	private List<ToyHistStatisticItem> itemViews;
	/**
	 * Same scheme as renderChatItems, but scaled and labelled by playCount.
	 */
	private void renderPlayItems() {
		int max = 0;
		int count = histData.size();
		for (int i = 0; i < count; i++) {
			ToyStats.HistoryEntry entry = histData.get(i);
			max = entry.playCount > max ? entry.playCount : max;
		}
		for (int i = 0; i < count; i++) {
			ToyStats.HistoryEntry entry = histData.get(i);
			if (i < itemViews.size()) {
				itemViews.get(i).bind(entry.date, entry.playCount, max, true);
			}
		}
	}

	
	// ========== 测量相关 ==========
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		getMeasuredWidth();
	}

	@Override
	public void onClick(View v) {
		if (v == chatIcon || v == musicIcon) {
			// A click on the music icon turns play mode on, and a click on the chat icon turns it
			// off. Clicking the icon that is already active just redraws the same data.
			playMode = v == musicIcon;
			musicIcon.setSelected(playMode);
			chatIcon.setSelected(!playMode);
			graphLabelView.setText(playMode ? "播放数量" : "语音聊天");
			refresh();
		}
	}
}
