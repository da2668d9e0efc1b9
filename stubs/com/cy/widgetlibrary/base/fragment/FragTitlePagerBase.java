// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a page with a title bar (vTitle) over a pager (vPager) of fragments.
package com.cy.widgetlibrary.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.FragPagerAdapter;
import com.cy.widgetlibrary.view.CustomViewPager;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;

import java.util.ArrayList;

public abstract class FragTitlePagerBase extends BaseFragment {

    public CustomTitleView titleBar;
    public CustomViewPager viewPager;
    public FragPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_title_pager_base;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = findView(R.id.vTitle);
        viewPager = findView(R.id.vPager);
    }
}
