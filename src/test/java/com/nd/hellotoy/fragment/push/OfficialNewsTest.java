/*
 * Tests the official news and parenting tips lists, both shown by FragMsgOfficeEvent for different
 * sender ids. Tapping a news row that has a link opens FragCommonWeb on that link, and a row with
 * no link opens nothing. Tips load ten at a time and bring older ones in by pulling down.
 */
package com.nd.hellotoy.fragment.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.fragment.toy.FragCommonWeb;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Official news and parenting tips list their messages; one with a link opens it in FragCommonWeb. */
public class OfficialNewsTest extends AppTestBase {

    /**
     * Launches CommonActivity with FragMsgOfficeEvent for that sender and returns the fragment
     * from its container.
     */
    static FragMsgOfficeEvent open(long sender) {
        Activity page = launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(),
                FragMsgOfficeEvent.class, FragMsgOfficeEvent.buildArguments(sender), Activity.RESULT_CANCELED));
        return (FragMsgOfficeEvent) ((CommonActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.frmFragmentContainer);
    }

    @Test
    public void officialNewsAndParentingTips() {
        MsgEntity.User me = loginNewUser("123456");
        String link = server.url() + "/news/1.html";
        // Sender 431 gets two news items, and only the first has a link.
        server.postNotice(me.userId, 431, "新版上线", "玩具新功能", link, "");
        server.postNotice(me.userId, 431, "春节活动", "活动说明", "", "");
        for (int i = 1; i <= 11; i++) {
            // Sender 432 gets eleven tips, one more than a page.
            server.postNotice(me.userId, 432, "育儿小知识" + i, "内容" + i, "", "");
        }

        FragMsgOfficeEvent news = open(431);
        waitUntil("the news", () -> news.items.size() == 2);
        assertTrue(texts(news.getView()).contains("官方动态"));
        assertTrue(texts(news.listView).contains("玩具新功能"));

        // Rows follow the pull-to-refresh header: the oldest (the linked one) is row 1.
        ListView list = news.listView.getRefreshableView();
        // Position 2 is the later notice, 春节活动, which has no link, so nothing may start.
        list.performItemClick(null, 2, 2);
        assertNull("a message without a link opens nothing", shadowOf(news.getActivity()).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(news.getActivity()).getNextStartedActivity();
        // The web page is a CommonActivity whose fragment extra names FragCommonWeb.
        assertEquals(FragCommonWeb.class.getName(), web.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        CommonActivity webPage = (CommonActivity) launch(CommonActivity.class, web);
        // The web view in the launched page last loaded the notice's link, and the page title
        // below is the notice's title.
        assertEquals(link, shadowOf((android.webkit.WebView) webPage.findViewById(R.id.vWeb)).getLastLoadedUrl());
        assertTrue(texts(webPage.getWindow().getDecorView()).contains("新版上线"));

        // Parenting tips come a page at a time: the newest ten, then the older ones by pulling down.
        FragMsgOfficeEvent tips = open(432);
        waitUntil("the tips", () -> tips.items.size() == 10);
        assertTrue(texts(tips.getView()).contains("育儿知识"));
        // The first page holds the newest ten, with 育儿小知识11 last at index 9.
        assertEquals("育儿小知识11", tips.items.get(9).msgTitle);
        MessageCenterListTest.scrollToTop(tips.listView);
        MessageCenterListTest.pullDown(tips.listView);
        waitUntil("the older tips", () -> tips.items.size() == 11);
        // The one older tip is added at the top.
        assertEquals("育儿小知识1", tips.items.get(0).msgTitle);
    }
}
