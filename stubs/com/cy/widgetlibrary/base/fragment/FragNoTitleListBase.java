// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a page holding a pull-to-refresh list (lvList); pulling is off until setMode.
package com.cy.widgetlibrary.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;

public abstract class FragNoTitleListBase extends BaseFragment {

    public PullToRefreshListView listView;
    public BaseListAdapter<?> listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_no_title_list_base;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = findView(R.id.lvList);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
