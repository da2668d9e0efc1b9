/*
 * Lets the user pick the weekdays an alarm repeats on. initData takes a comma-separated day string
 * from the arguments and builds seven DayItems, Monday through Sunday, checking each listed day. A
 * tap toggles one item. saveSelection, which runs on the back key, joins the values of the checked
 * items in list order and posts the string as a FragToyAlarmAdd.RepeatChangedEvent on EventBus.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.nd.hellotoy.bs.toy.BsToy;
import com.nd.hellotoy.view.content.ItemCommonCheck;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 重复选择弹出页
 * 
 */
public class FragToyAlarmRepeat extends FragTitleListBase implements OnItemClickListener {
	
	private DayAdapter adapter;
	
	public static final String DAY_STRING_KEY = "day_string";
	
	private ArrayList<DayItem>days = new ArrayList<DayItem>();
	
	/**
	 * Never null; an empty string means no days are selected.
	 */
	private String selectedDays = "";
		
	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initView(contentView, inflater, container, savedInstanceState);

		titleBar.setTitle("重复");
		titleBar.setTxtLeftClickListener(new RepeatConfirmListener(this));
		
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initData(Bundle mSavedInstanceState) {
		super.initData(mSavedInstanceState);
		
		// Without arguments no adapter is set and the list stays empty.
		if (getArguments() != null) {
			String day = getArguments().getString(DAY_STRING_KEY);
			
			selectedDays = TextUtils.isEmpty(day) ? "" : day;
			
			days.addAll(buildWeekDays(selectedDays));
			
			adapter = new DayAdapter(activity, days);
			listView.setAdapter(adapter);
			
			adapter.notifyDataSetChanged();
		}
	}
	
	private ArrayList<DayItem> buildWeekDays(String days) {

		ArrayList<DayItem> list = new ArrayList<FragToyAlarmRepeat.DayItem>();
		// The order is fixed Monday to Sunday, so saveSelection's output follows this order,
		// whatever the order of the input string.
		list.add(new DayItem(BsToy.Alarm.WeekDay.MONDAY.value, BsToy.Alarm.WeekDay.MONDAY.desc, false));
		list.add(new DayItem(BsToy.Alarm.WeekDay.TUESDAY.value, BsToy.Alarm.WeekDay.TUESDAY.desc, false));
		list.add(new DayItem(BsToy.Alarm.WeekDay.WEDNESDAY.value, BsToy.Alarm.WeekDay.WEDNESDAY.desc, false));
		list.add(new DayItem(BsToy.Alarm.WeekDay.THURSDAY.value, BsToy.Alarm.WeekDay.THURSDAY.desc, false));
		list.add(new DayItem(BsToy.Alarm.WeekDay.FRIDAY.value, BsToy.Alarm.WeekDay.FRIDAY.desc, false));
		list.add(new DayItem(BsToy.Alarm.WeekDay.SATURDAY.value, BsToy.Alarm.WeekDay.SATURDAY.desc, false));
		list.add(new DayItem(BsToy.Alarm.WeekDay.SUNDAY.value, BsToy.Alarm.WeekDay.SUNDAY.desc, false));

		int[] values = BsToy.Alarm.parseDays(days);
		
		for (int i = 0; i < values.length; i++) {
			
			try {
				// A day value v checks the item at index v - 1, so "1,3" checks items 0 and 2; a
				// value outside 1 to 7 throws, is caught and printed, and that day is skipped.
				list.get(values[i] - 1).checked = true;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// List positions are one ahead of list indexes, so position 1 toggles Monday.
		DayItem day = days.get(position - 1);
		day.checked = !day.checked;
		
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The selection is posted before default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			saveSelection();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	final void saveSelection() {
		
		StringBuilder builder = new StringBuilder();
		int size = days.size();
		// With values 1 and 3 checked, the builder holds "1,3,", and the trailing comma is removed
		// to give "1,3"; with none checked, an empty string is posted.
		for (int i = 0; i < size; ++i) {
			
			if (days.get(i).checked) {				
				builder.append(days.get(i).value);
				builder.append(",");
			}
		}

		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		
		EventBus.getDefault().post(new FragToyAlarmAdd.RepeatChangedEvent(builder.toString()));
	}
	
	/**
	 * One weekday row: value is the WeekDay value written to the output string, label is the
	 * displayed text, and checked is the toggle state.
	 */
	private class DayItem {
		public String label = "";
		public int value;
		public boolean checked;
		
		public DayItem(int value, String label, boolean checked) {
			this.value = value;
			this.label = label;
			this.checked = checked;
		}
	}
	
	private class DayAdapter extends BaseListAdapter<DayItem> {

		public DayAdapter(Context context, List<DayItem> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent, DayItem item) {

			ItemCommonCheck view = null;

			if (convertView == null) {
				view = new ItemCommonCheck(context);
				convertView = view;
			}
			else {
				view = (ItemCommonCheck) convertView;
			}
			
			view.setData(item.label, item.checked);

			// convertView is either the new row or the reused one, so it is always the view that
			// was just filled.
			return convertView;
		}

	}
	
	public static Bundle newArguments(String dayString) {
		Bundle args = new Bundle();
		args.putString(DAY_STRING_KEY, dayString);
		return args;
	}
	
	
}
