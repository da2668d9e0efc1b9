/*
 * Shows the toys of the user's current group as a list with a trailing add-toy row, and tracks
 * which toy is selected. The list is first filled from the cached group detail in UserSession,
 * then a group-detail request is sent and GroupDetailCallback handles the reply. Tapping a toy
 * makes it the session's current toy, closes the drawer and posts a FragToy refresh only if the
 * toy id differs from the one saved in lastToyId. Tapping the add row either opens the setup flow
 * or, for a group member who is not the owner, first asks to leave the group.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.nd.famlink.R;
import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.hellotoy.view.content.ToyNameTextView;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;
import java.util.List;

public class FragToyList extends FragTitleListBase 
		                 implements AdapterView.OnItemClickListener{
	
	/**
	 * Backing list shared by the adapter and the click handler; the adapter's row count is always
	 * one more than this list's size.
	 */
	ArrayList<MsgEntity.Toy> toys = new ArrayList<MsgEntity.Toy>();
	ToyAdapter adapter;
	
	/**
	 * Toy id saved when the list was opened or reloaded; notifyToyChanged compares the session's
	 * toy id against it to decide whether a refresh is needed.
	 */
	private long lastToyId = 0; 

	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_list;
	}
	
	@Override
	protected void initView(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.initView(view, inflater, container, savedInstanceState);
		titleBar.setTitle("玩具列表");
		titleBar.setTxtLeftClickListener(new ToyListClickListener(this));
	};
	
	@Override
	protected void initData(Bundle mBundle) {
		super.initData(mBundle);
		lastToyId = UserSession.getToyId();
		// Cached rows are shown straight away, before the group-detail request started below has
		// returned.
		MsgEntity.GroupDetial groupDetial = UserSession.getGroupDetail();
		if(groupDetial != null && groupDetial.toyList != null){
			toys.addAll(groupDetial.toyList);
		}
		
		adapter = new ToyAdapter(context,toys);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		loadToyList();
	}
	
	public void saveLastToyId(){
		lastToyId = UserSession.getToyId();
	}
	
	public void onRefreshed() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void reloadToys(){
		lastToyId = UserSession.getToyId();
		loadToyList();
	}
	
	private void loadToyList(){
		ToyApi.group.getDetail(new GroupDetailCallback(this));
	}

	class ToyAdapter extends BaseListAdapter<MsgEntity.Toy> {

		public ToyAdapter(Context context, List<MsgEntity.Toy> datas) {
			super(context, datas);
		}

		@Override
		public int getCount() {
			// For example, three toys give four rows, and the fourth row (position 3) is the add
			// entry.
			return getList().size() + 1;
		}
		
		@Override
		protected View getItemView(int position, View view,
				ViewGroup parent, MsgEntity.Toy item) {
			
			if (view == null) {
				view = inflater.inflate(R.layout.item_toy, parent, false);
			}
			
			CustomCircleImageView ivAvatar = (CustomCircleImageView) findChild(view, R.id.ivAvatar);
			TextView tvToyName = (TextView)findChild(view, R.id.tvToyName);
			ImageView ivCheckStatus = (ImageView)findChild(view,R.id.ivCheckStatus);
			
			// the extra last row is the "add toy" entry
			if(position == toys.size()){
				ivAvatar.setImageResource(R.drawable.face_add);
				tvToyName.setText("添加玩具");
				ivCheckStatus.setBackgroundResource(android.R.color.transparent);
			}else{
				ImageLoaderUtils.getInstance().displayImage(item.icon, ivAvatar);
				tvToyName.setText(item.nickName);
				
				// The transparent background is set in the else branch too, so a recycled row view
				// does not keep a check mark from the toy it showed before.
				ivCheckStatus.setBackgroundResource(UserSession.getToyId() == item.toyId ? 
						R.drawable.icon_day_check : android.R.color.transparent);
			}
			
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is lowered by one before use; after that, a value equal to
		// toys.size() means the add row, and any lower value indexes toys.
		position = position - 1;
		if (toys.size() == position) {
			// The leave-group warning is shown only when a group detail is cached and the user is
			// not its owner; otherwise the setup flow opens directly.
			if(UserSession.getGroupDetail() != null && !UserSession.isGroupOwner()){
				//打开确认话框
				ConfirmDialog dialog = new ConfirmDialog(context, new ToyListDialogListener(this));
				dialog.setButtonText("确定", "取消");
				dialog.show("注意", "您不是群主,若绑定玩具将退出当前群,确定退出吗?");
			}else{
				startFragment(FragToyConfigStep1.class);
			}
		} else {
			adapter.setSelectedPosition(position);
			UserSession.setCurrentToyId(toys.get(position).toyId);
			
			FragToy.postDrawerToggle(false);
			
			notifyToyChanged();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			notifyToyChanged();
		}
		// The back key is not consumed here: after the refresh check, handling still passes to the
		// base class.
		return super.onKeyDown(keyCode, event);
	}
	
	final void notifyToyChanged(){
		// With a saved id of 5 and a current id of 7, a refresh event is posted; if both are 5,
		// nothing is posted.
		if(lastToyId != UserSession.getToyId()){
			FragToy.postRefresh(new FragToy.RefreshEvent());
		}
	}
	
	final void quitGroup(){
		MsgEntity.GroupDetial groupDetial = UserSession.getGroupDetail();
		if(groupDetial != null){
			GroupManager.getInstance().quitGroup(groupDetial.groupId,
					new ToyListQuitGroupCallback(this));	
		}
	}
	
	public void updateNickName(ToyNameTextView.NameChangedEvent event){
		// Every toy whose id matches the session's current toy is renamed; if the list is empty,
		// neither the renaming nor the adapter refresh runs.
		if(toys != null && toys.size() > 0){
			for(MsgEntity.Toy toy : toys){
				if(toy.toyId == UserSession.getToyId()){
					toy.nickName = event.name;
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
}
