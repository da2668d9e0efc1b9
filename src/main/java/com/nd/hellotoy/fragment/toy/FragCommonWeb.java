/*
 * Shows a web page in the shared web base fragment, taking the page URL and an optional title from
 * arguments built by newArguments. initView keeps the title on one line of at most 150dp, ending
 * in an ellipsis, and sets a default title. initData replaces that title with the passed one and
 * then loads the URL. Missing arguments or an empty URL produce a toast and no page.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.fragment.FragWebBase;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.common.DensityUtil;

public class FragCommonWeb extends FragWebBase{

    private CustomTitleView titleView;

    private String linkUrl;

    public static Bundle newArguments(String title, String linkUrl) {
        Bundle b = new Bundle();
        // These keys must match the ones initData reads.
        b.putString("link_url", linkUrl);
        b.putString("title", title);

        return b;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_faq;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's initView runs first, before the title view is set up here.
        super.initView(view, inflater, container, savedInstanceState);

        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.getTxtCenter().setSingleLine();
        titleView.getTxtCenter().setMaxWidth(DensityUtil.dpToPx(150));
        titleView.getTxtCenter().setEllipsize(TextUtils.TruncateAt.END);

        titleView.setTitle("哈喽");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() == null) {
            PixelUtils.showToast("没有传入网页url");
            return;
        }

        linkUrl = getArguments().getString("link_url");
        String title = getArguments().getString("title");

        if (TextUtils.isEmpty(linkUrl)) {
            PixelUtils.showToast("没有传入网页url");
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            // An empty or missing title leaves the default set in initView.
            titleView.setTitle(title);
        }

        loadUrl(linkUrl);
    }

    @Override
    protected boolean showProgressBar() {
        return true;
    }

    @Override
    protected boolean enableZoom() {
        return false;
    }

    @Override
    protected boolean shouldInterceptUrl(String url) {
        return TextUtils.isEmpty(url) || url.startsWith("tmall");
    }

}
