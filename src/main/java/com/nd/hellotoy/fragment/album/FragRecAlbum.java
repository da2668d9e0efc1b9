/*
 * Shows recommended albums as two swipeable pages, songs and stories, switched by a tab strip
 * placed in the title bar. The base class supplies titleBar, viewPager, fragments and
 * fragmentManager. initView builds the tabs and binds them to the pager, and initData fills the
 * pager with two FragAlbumList pages.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.fragment.FragTitlePagerBase;
import com.nd.famlink.R;
import com.nd.hellotoy.view.TitleTabView;

import java.util.ArrayList;

public class FragRecAlbum extends FragTitlePagerBase {

    private TitleTabView tabView;

    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        super.initView(contentView, inflater, container, savedInstanceState);
        tabView = new TitleTabView(context);
        // Tab order must match the order in which initData adds fragments: tab 0 is the songs list
        // (REC_MUSIC) and tab 1 the stories list (REC_STORY).
        tabView.setTabs(new ArrayList<String>() {{
            add("儿歌");
            add("故事");
        }});
        titleBar.setCenterView(tabView);
        tabView.setViewPager(viewPager);
        titleBar.setTxtRightIcon(R.drawable.icon_search);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fragments.add(new FragAlbumList().withAlbumType(FragAlbumList.AlbumType.REC_MUSIC));
        fragments.add(new FragAlbumList().withAlbumType(FragAlbumList.AlbumType.REC_STORY));
        pagerAdapter = new com.cy.widgetlibrary.base.FragPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

    }

}
