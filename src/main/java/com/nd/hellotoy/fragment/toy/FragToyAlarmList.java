/*
 * Lists the signed-in user's toy alarms from ToyApi; each row has a switch that enables or
 * disables the alarm, a tap opens the alarm in FragToyAlarmAdd, and a long press offers deletion.
 * Nothing is set up or loaded when the user id is 0. The edit screen is started with REQUEST_ADD,
 * and any result for that request reloads the whole list from the server. setAlarmEnabled changes
 * the alarm object in place and sends it as an update, with ModifyAlarmCallback given both the
 * alarm and the new flag.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.MenuItem;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.toy.BsToy;
import com.nd.hellotoy.utils.alarm.AlarmArgs;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FragToyAlarmList extends FragTitleListBase implements OnItemClickListener {
	
	AlarmAdapter adapter;
	
	/**
	 * 0 means no signed-in user; initData then sets no adapter and loads nothing.
	 */
	private long ownerId = 0l;

	ArrayList<MsgEntity.Alarm> alarms = new ArrayList<MsgEntity.Alarm>();
		
	private View emptyView;
	
	/**
	 * Any result that returns with this request code triggers a reload.
	 */
	public static final int REQUEST_ADD = 0x1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.frag_default_list_contain_empty;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initView(contentView, inflater, container, savedInstanceState);

		titleBar.setTitle("玩具闹钟");
		titleBar.setTxtRightIcon(R.drawable.icon_add_selector);
		titleBar.setTxtRightClickListener(new AddAlarmClickListener(this));
		
		emptyView = findView(R.id.view_empty);
		listView.setEmptyView(emptyView);
	}

	@Override
	protected void initData(Bundle mSavedInstanceState) {
		super.initData(mSavedInstanceState);
		
		ownerId = UserSession.getUserId();
		
		if (ownerId != 0l) {
			
			adapter = new AlarmAdapter(activity, alarms);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			
			loadAlarms();
			
			// The long-click listener goes on the inner list from getRefreshableView.
			listView.getRefreshableView().setOnItemLongClickListener(new AlarmLongClickListener(this));
		}
		
	}
	
	void showItemMenu(View anchor, final MsgEntity.Alarm alarm) {

		PopupMenuView menu = new PopupMenuView(activity, true);
		menu.addItem(new MenuItem(0, "删除", 0));
		menu.setOnMenuItemClickListener(new DeleteAlarmConfirm(this, alarm));
		menu.show(anchor);
	}
	
	
	private void loadAlarms() {
		
		showLoading("正在获取闹钟列表..");
		
		ToyApi.alarms.getAlarmList(ownerId, new AlarmListCallback(this));
	}
	
	void setAlarmEnabled(final MsgEntity.Alarm alarm, boolean enabled) {

		showLoading("更新中..");
		
		// The local object is changed before the request is sent: 1 for on, 0 for off.
		alarm.enabled = enabled ? 1 : 0;

		ToyApi.alarms.updateAlarm(alarm, new ModifyAlarmCallback(this, alarm, enabled));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Bundle bundle = new Bundle();
		// List positions are one ahead of list indexes, so position 1 opens alarms.get(0).
		AlarmArgs.putAlarm(bundle, true, alarms.get(position - 1));
		
		startFragmentForResult(FragToyAlarmAdd.class, bundle, REQUEST_ADD, -1);
	}
	
	@Override
	public void onActivityResult(int req, int resp, Intent data) {
		super.onActivityResult(req, resp, data);
		
		// Reloads for every result code of this request, including when the edit screen is left
		// without saving.
		if (req == REQUEST_ADD) {			
			loadAlarms();
		}
	}
	
	class AlarmAdapter extends BaseListAdapter<MsgEntity.Alarm> {

		final FragToyAlarmList outer = FragToyAlarmList.this;

		public AlarmAdapter(Context context, List<MsgEntity.Alarm> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent, MsgEntity.Alarm alarm) {

			View view = convertView;
			
			if (view == null) {
				view = inflater.inflate(R.layout.item_alarm, parent, false);
			}
			
			TextView timeView	 = (TextView) findChild(view, R.id.tvTime);
			TextView tagView	 = (TextView) findChild(view, R.id.tvTag);
			TextView repeatView	 = (TextView) findChild(view, R.id.tvRepeat);
			CheckBox switchBox	 = (CheckBox) findChild(view, R.id.cbSwitch);
			
			timeView.setText(BsToy.Alarm.formatTime(alarm.time));
			tagView.setText(alarm.tag);
			
			// repeatDays is parsed into day values and matched to a RepeatMode; with no match or
			// an empty desc, setText is not called for this row.
			BsToy.Alarm.RepeatMode repeatMode = BsToy.Alarm.RepeatMode.match(BsToy.Alarm.parseDays(alarm.repeatDays));			
			if (repeatMode != null && !TextUtils.isEmpty(repeatMode.desc)) {				
				repeatView.setText(repeatMode.desc);
			}

			// The tag line is hidden when the alarm has no tag.
			tagView.setVisibility(TextUtils.isEmpty(alarm.tag) ? View.GONE : View.VISIBLE);
	
			// The old listener is removed before setChecked, so binding a recycled row does not
			// fire it and send an update for a different alarm.
			switchBox.setOnCheckedChangeListener(null);
			switchBox.setChecked(alarm.enabled == 1);
			switchBox.setOnCheckedChangeListener(new AlarmSwitchListener(this, alarm));
			
			return view;
		}

	}

	/**
	 * Orders alarms by ascending time: for times 420 and 480, compare returns -60, so the 420
	 * alarm comes first.
	 */
	class AlarmTimeComparator implements Comparator<MsgEntity.Alarm> {
		@Override
		public int compare(MsgEntity.Alarm a, MsgEntity.Alarm b) {
			return compareByTime(a, b);
		}
		
		 public int compareByTime(MsgEntity.Alarm a, MsgEntity.Alarm b) {
			 return a.time - b.time;
		} 
	}
}
