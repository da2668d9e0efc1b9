/*
 * Web page fragment that shows the toy FAQ with the title bar on and the base loading display off.
 * It loads a fixed address once the base class has set up its data.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.fragment.FragWebBase;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;

public class FragToyFAQ extends FragWebBase {
	
	private CustomTitleView titleView;
	private final String faqUrl = "http://support.example/course/faq.html#3-8";
	
    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_faq;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The base class's view setup runs first, and only then is the title looked up and set.
    	super.initView(rootView, inflater, container, savedInstanceState);
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("常见问题解答");
    }

    @Override
    protected boolean isTitleEnabled() {
    	return true;
    }
	
	@Override
	protected boolean isLoadingEnabled() {
		return false;
	}

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
		// Loaded after the base class's initData; the anchor jumps to one section of the page.
		loadUrl(faqUrl);
    }

}
