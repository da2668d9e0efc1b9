/*
 * Shows a titled list screen for joining a group face to face, with one row per entry in an
 * in-memory list. Views are looked up in initView and the title and list are filled in initData,
 * which relies on them already being bound.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.view.content.ItemAddGroup;

import java.util.ArrayList;
import java.util.List;

public class FragAddGroupList extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private CustomTitleView titleView;
	private ListView listView;

	@Override
	protected int getLayoutId() {

		return R.layout.frag_add_group;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		titleView = findView(R.id.vTitle);
		listView = findView(R.id.lvList);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle arguments) {
		// The right title text is set to cancel, but the click listener is attached to the left
		// text.
		titleView.setTitle("面对面加群");
		titleView.setTxtRightText(R.string.cancel);
		titleView.setTxtLeftClickListener(new AddGroupListener(this));
		
		// The list holds exactly one entry, so exactly one row is drawn; the adapter never reads
		// the entry's value.
		List<Object> datas = new ArrayList<Object>();
		datas.add("test");
		AddGroupAdapter adapter = new AddGroupAdapter(activity, datas);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	public class AddGroupAdapter extends BaseListAdapter<Object>

	{

		public AddGroupAdapter(Context context, List<Object> data) {
			super(context, data);
		}

		@Override
		protected View getItemView(int position, View convertView,
				ViewGroup parent, Object dataSet) {
			// Reuses the recycled row when there is one; the cast relies on every recycled view in
			// this list having been created by this adapter as an ItemAddGroup.
			ItemAddGroup item;
			if (convertView == null) {
				item = new ItemAddGroup(context);
			} else {
				item = (ItemAddGroup) convertView;
			}
			return item;
		}
	}
}
