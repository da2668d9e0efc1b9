/*
 * Declares a BaseFragment subclass that reports layout id 0 and does nothing in initView or
 * initData.
 */
package com.nd.hellotoy.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.BaseFragment;

public class FragSetting extends BaseFragment {
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {}

	@Override
	protected void initData(Bundle savedInstanceState) {}
}
