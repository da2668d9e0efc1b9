/*
 * Opens the first channel's programme list, checks the header's title and episode count, pulls up
 * to load the second page, scrolls to the last programme, and then opens and closes the
 * description page. The adapter counts include the two rows that the pull-to-refresh list adds, so
 * the first page of 10 programmes reads as 12 and all 12 programmes read as 14.
 */
package com.nd.hellotoy.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;

import org.junit.Test;

/** Radio: a channel's programme list, paged by pulling up, and the channel's description. */
public class ProgrammeListTest extends RadioTestBase {

    @Test
    public void programmesPagedByPullingAndDescription() {
        Activity list = openProgrammes();
        View page = root(list);
        assertEquals("宝宝早教台", ((TextView) page.findViewById(R.id.tvAlbumTitle)).getText().toString());
        assertEquals("共12集", ((TextView) page.findViewById(R.id.tvAblumItemCount)).getText().toString());
        PullToRefreshListView pull = page.findViewById(R.id.lvList);
        ListView rows = pull.getRefreshableView();
        // the first page of 10, between the pull rows
        assertEquals(10 + 2, rows.getAdapter().getCount());

        pullUp(pull);
        // With 12 programmes in the channel, the second page holds only the last 2.
        waitUntil("the second page", () -> rows.getAdapter().getCount() == 12 + 2);
        // scrolled down, the last programme shows
        waitUntil("the last programme", () -> {
            // Each attempt scrolls one list height further, because a row can be found only once
            // it has been laid out on screen.
            rows.scrollListBy(rows.getHeight());
            return withText(page, "宝宝早教台 第12集") != null;
        });

        // the description
        page.findViewById(R.id.tvAlbumDesc).performClick();
        // Tapping the description starts another activity, which launchNext takes.
        Activity desc = launchNext(list);
        View descPage = root(desc);
        assertTrue(texts(descPage).contains("简介"));
        assertEquals("每天的儿歌和故事", ((TextView) descPage.findViewById(R.id.tvDesc)).getText().toString());
        View back = descPage.findViewById(R.id.tvLeft);
        assertTrue("the back arrow shows", back.isShown());
        back.performClick();
        // The back arrow finishes the description page.
        assertTrue(desc.isFinishing());
    }
}
