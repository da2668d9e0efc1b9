// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a page with a title bar (vTitle) over a pull-to-refresh list (lvList); pulling is off until setRefreshMode.
package com.cy.widgetlibrary.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;

public abstract class FragTitleListBase extends BaseFragment {

    public CustomTitleView titleBar;
    public PullToRefreshListView listView;
    public BaseListAdapter<?> listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_title_list_base;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = findView(R.id.vTitle);
        listView = findView(R.id.lvList);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        initView(savedInstanceState);
    }

    /** Called from initView once titleBar and listView are found. */
    protected void initView(Bundle savedInstanceState) {
    }

    public void setRefreshMode(PullToRefreshBase.Mode mode) {
        listView.setMode(mode);
    }
}
