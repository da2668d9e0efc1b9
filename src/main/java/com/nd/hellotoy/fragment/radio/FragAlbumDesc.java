/*
 * Shows an album's description text under a title bar with a back arrow. createArguments packs the
 * text into a Bundle. initView looks up the two views, and initData, which relies on those views
 * already being found, reads the text back and fills them.
 */
package com.nd.hellotoy.fragment.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;

public class FragAlbumDesc extends BaseFragment implements View.OnClickListener {
    private static final String ARG_DESC = "fm_desc";
    private CustomTitleView titleView;
    private TextView descText;
    /**
     * Starts empty, so the text view gets an empty string when the fragment has no arguments.
     */
    private String desc = "";

    /**
     * The Bundle built here is read back in initData under the same key.
     */
    public static Bundle createArguments(String desc) {
        Bundle args = new Bundle();
        args.putString(ARG_DESC, desc);

        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_radio_album_desc;
    }

    @Override
    protected void initView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        descText = (TextView) findView(R.id.tvDesc);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString returns null when the key is absent, which replaces the empty
            // default.
            desc = args.getString(ARG_DESC);
        }

        titleView.getTxtLeft().setVisibility(View.INVISIBLE);
        titleView.setTitle("简介");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setTxtLeftClickListener(new DescBackListener(this));

        descText.setText(desc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
