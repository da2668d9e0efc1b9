/*
 * Shows the alarm bells fetched from ToyApi and lets the user select one, delete one from a
 * long-press menu, or add a recorded one. The adapter holds the selection; when the activity is
 * finishing, onStop posts a FragToyAlarmAdd.BellSelectedEvent on EventBus with the selected bell's
 * id and name, and this is how the choice leaves the screen. A recording comes back through
 * onActivityResult with REQUEST_CODE and result code 125, which opens a name dialog carrying the
 * file path. uploadRecording sends a file while keeping the chosen name for its callback, and
 * saveBellName registers a name for an uploaded URL.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.RelativeLayout;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.view.PopupMenuView;
import com.cy.widgetlibrary.view.MenuItem;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.FileTransfer;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.view.content.InputDialog;
import com.nd.hellotoy.view.content.ItemCommonCheck;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 闹钟声音界面
 * 
 */
public class FragToyAlarmBellList extends FragTitleListBase implements OnClickListener, OnItemClickListener {
	
	/**
	 * The argument key shared by newArguments and initData.
	 */
	private static final String BELL_ID_KEY = "bell_id";

	/**
	 * Matched in onActivityResult together with result code 125 from FragToyAlarmBellCustom.
	 */
	final static int REQUEST_CODE = 1000;
	
	BellAdapter adapter;
	
	ArrayList<MsgEntity.Bell> bells = new ArrayList<MsgEntity.Bell>();
	
	/**
	 * Bell id from the arguments; stays 0 when there are no arguments.
	 */
	int bellId = 0;
	
	private RelativeLayout rootLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_alarm_bell_list;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initView(contentView, inflater, container, savedInstanceState);

		titleBar.setTxtRightIcon(R.drawable.icon_add_selector);
		titleBar.setTxtRightClickListener(new AddBellClickListener(this));

		titleBar.setTitle("闹钟铃声");

		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setOnItemLongClickListener(longClickListener);
	}

	@Override
	protected void initData(Bundle mSavedInstanceState) {
		super.initData(mSavedInstanceState);
		
		if (getArguments() != null) {
			try {
				bellId =  getArguments().getInt(BELL_ID_KEY); 
			}
			catch (Exception e) {
			}
		}

		adapter = new BellAdapter(activity, bells);
		listView.setAdapter(adapter);
		
		loadBells();
	}
	
	void showItemMenu(View anchor, MsgEntity.Bell bell) {

		PopupMenuView menu = new PopupMenuView(activity, true);
		menu.addItem(new MenuItem(0, "删除", 0));
		menu.setOnMenuItemClickListener(new BellDeleteConfirmListener(this, bell));
		menu.show(anchor);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		if (activity.isFinishing()) {	
			
			// Checking isFinishing posts the event only when the screen is closing for good, not
			// when something else covers it; with no selection nothing is posted.
			MsgEntity.Bell bell = adapter.getSelected();
			if (bell != null) {
				EventBus.getDefault().post(new FragToyAlarmAdd.BellSelectedEvent(bell.id, bell.name));
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}
	
	final void loadBells() {
		
		showLoading("正在获取铃声列表..");
		
		ToyApi.alarms.getBellList(new AlarmBellListCallback(this));
	}	
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter indexes, so position 1 selects item 0.
		adapter.setSelectedPosition(position - 1);
	}
	
	@Override
	public void onActivityResult(int req, int resp, Intent intent) {
		if (req == REQUEST_CODE && resp == 125) {			
			// The path is the extra set by FragToyAlarmBellCustom.confirmRecording.
			String filePath = intent.getStringExtra("custom_alarm_local_path");
			showNameDialog(filePath);
		}
	}

	class BellAdapter extends BaseListAdapter<MsgEntity.Bell> {

		public BellAdapter(Context context, List<MsgEntity.Bell> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent, MsgEntity.Bell bell) {

			ItemCommonCheck view = null;

			// A recycled row is reused; otherwise a new check item is built.
			if (convertView == null) {
				view = new ItemCommonCheck(context);
			}
			else {
				view = (ItemCommonCheck) convertView;
			}
			
			// Only the row at selectedPosition shows as checked.
			view.setData(bell.name, selectedPosition == position);
			
			return view;
		}

		/**
		 * A negative selectedPosition gives null.
		 */
		public MsgEntity.Bell getSelected() {
			// A negative selectedPosition means nothing is selected, giving null.
			return selectedPosition < 0 ? null : getItem(selectedPosition);
		}

		public void setSelected(int index) {
			selectedPosition = index;
		}

	}
	
	InputDialog nameDialog = null;
	
	private void showNameDialog(String filePath) {
		
		// The file path travels with NameInputCallback, so it is still known when the name is
		// entered.
		nameDialog = new InputDialog(activity, false, new NameInputCallback(this, filePath));
		nameDialog.show("铃声名称", "请输入铃声名称", "宝宝起床啦");
	}

	void saveBellName(String url, String bellName) {
		
		// An empty URL sends no request and shows no loading indicator.
		if (!StringUtils.isEmpty(url)) {	
			
			showLoading("正在设置铃声名字..");
			
			ToyApi.alarms.setBellName(url, bellName, new SetBellNameCallback(this));
		}
	}
	
	final void uploadRecording(String filePath, final String bellName) {
		
		final File file = new File(filePath);
		
		showLoading("正在上传录音文件..");
		
		// The bell name travels with UploadCallback, since it is needed once the upload finishes.
		FileTransfer.upload(file, 1, new UploadCallback(this, bellName));
	}

	
	/**
	 * Builds the bundle that initData reads back under BELL_ID_KEY.
	 */
	public static Bundle newArguments(int bellId) {
		Bundle args = new Bundle();
		args.putInt(BELL_ID_KEY, bellId);
		return args;
	}
	
	private OnItemLongClickListener longClickListener = new BellLongClickListener(this);

}
