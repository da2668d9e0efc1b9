/*
 * Shows local albums split into a song list (儿歌) and a story list (故事), chosen by a tab view in
 * the title bar, with each list paged under a sliding tab strip. Switching the title tab rebuilds
 * the pager adapter over the other list and restores the page last viewed in that list. In group
 * mode a non-owner gets only the local album page and no tab strip. Otherwise each list has local,
 * collected and uploaded pages, matching the three shared titles.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cy.widgetlibrary.base.FragPagerAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitlePagerBase;
import com.nd.common.AppConfig;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.PagerSlidingTabStrip;
import com.nd.hellotoy.view.TitleTabView;

import java.util.ArrayList;

/**
 * 显示音频和故事列表（切换）
 */
public class FragLocalAlbum extends FragTitlePagerBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Pages for the song tab; initData fills it with one fragment or three.
     */
    private ArrayList<Fragment> musicFragments = new ArrayList<>();

    private ArrayList<Fragment> storyFragments = new ArrayList<>();

    /**
     * One title list serves both page lists, and its three entries line up by index with the three
     * pages each list gets when the strip is shown.
     */
    private ArrayList<String> titles = new LocalAlbumTitles(this);

    /**
     * Page index saved when leaving the song list and restored on return; storyPosition does the
     * same for stories.
     */
    private int musicPosition = 0;

    private int storyPosition = 0;

    protected TitleTabView tabView;

    private View.OnClickListener searchClickListener = new SearchMediaClickListener(this);

    protected PagerSlidingTabStrip tabStrip;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_local_album;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(view, inflater, container, savedInstanceState);

        tabStrip = findView(R.id.vPagerTab);

        tabView = new TitleTabView(activity);
        tabView.setTabs(new MusicStoryTitles(this));
        titleBar.setCenterView(tabView);

        titleBar.setTxtRightIcon(R.drawable.icon_search);
        titleBar.setTxtRightClickListener(searchClickListener);


        tabView.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        musicFragments.add(new FragAlbumList().withAlbumType(FragAlbumList.AlbumType.LOCAL_MUSIC));
        storyFragments.add(new FragAlbumList().withAlbumType(FragAlbumList.AlbumType.LOCAL_STORY));

        // Non-owners in group mode get only the local page in each list, and the tab strip is
        // hidden.
        if (AppConfig.groupMode && !UserSession.isGroupOwner()) {
            tabStrip.setVisibility(View.GONE);
        } else {
            // Media and album type 1 go to the song list and type 0 to the story list.
            musicFragments.add(new FragLocalMediaCollectList().withMediaType(1));
            musicFragments.add(new FragUserDefineAlbumList().withAlbumType(1));
            storyFragments.add(new FragLocalMediaCollectList().withMediaType(0));
            storyFragments.add(new FragUserDefineAlbumList().withAlbumType(0));
        }

        // Shows the song list first; this call also stores the pager's current index into
        // storyPosition before the first adapter is set.
        onCheckedChanged(null, 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Tab 0 is songs and tab 1 is stories: the page of the list being left is saved first,
        // then a new adapter is set and the arriving list's saved page is restored. For example,
        // on 上传 (page 2) of songs, switching sets musicPosition to 2 and opens stories at
        // storyPosition.
        if (checkedId == 0) {
            storyPosition = viewPager.getCurrentItem();
            pagerAdapter = new FragPagerAdapter(fragmentManager, musicFragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the list size, so every page of the shown list stays
            // created.
            viewPager.setOffscreenPageLimit(musicFragments.size());
            // The strip is rebound after each adapter swap so its tabs follow the new adapter.
            tabStrip.setViewPager(viewPager);
            pagerAdapter.refresh();
            viewPager.setCurrentItem(musicPosition);
        } else if (checkedId == 1) {
            musicPosition = viewPager.getCurrentItem();
            pagerAdapter = new FragPagerAdapter(fragmentManager, storyFragments, titles);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(storyFragments.size());
            tabStrip.setViewPager(viewPager);
            pagerAdapter.refresh();
            viewPager.setCurrentItem(storyPosition);
        }

    }
}
