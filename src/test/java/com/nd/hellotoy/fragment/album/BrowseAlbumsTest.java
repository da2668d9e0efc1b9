/*
 * Checks the album browser as two kinds of user see it: the toy's owner gets the tab strip with
 * 本地, 收藏 and 上传 pages and can switch between the song and story sets. A member who joined someone
 * else's family gets only the local page, with no tab strip. The family is built through server
 * calls between two logins. reloadGroup runs before the second page opens, and the session's owner
 * flag is checked false in between.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import cn.nd.httpcloud.core.HttpClientHolder;

import org.junit.Test;

/** The albums, songs and stories, each with its local, favourite and uploaded pages. */
public class BrowseAlbumsTest extends AlbumTestBase {

    @Test
    public void ownerSeesThreePagesOfSongsAndStories_memberSeesLocalOnly() {
        loginWithToy();
        Activity page = open(FragLocalAlbum.class, null);
        View root = root(page);
        // The tabs are checked only after the first song album has appeared on the page.
        waitUntil("the song albums", () -> withText(root, "儿歌精选") != null);
        for (String tab : new String[]{"本地", "收藏", "上传", "儿歌", "故事"}) {
            assertNotNull(tab, withText(root, tab));
        }
        assertNull(withText(root, "睡前故事"));

        // 故事: the story set of pages, then 儿歌 again
        root.findViewById(1).performClick();
        waitUntil("the story albums", () -> withText(root, "睡前故事") != null);
        // The two sets replace each other: with the stories shown, the song album is no longer
        // found.
        assertNull(withText(root, "儿歌精选"));
        withText(root, "儿歌").performClick();
        waitUntil("the song albums again", () -> withText(root, "儿歌精选") != null);

        // a member of someone else's group sees the local page only
        String ownerToken = newMember("爸爸").token;
        long groupId = call(ownerToken, "/v1/talk/group/add", obj("group_name", "快乐一家")).getAsJsonObject()
                .get("group_id").getAsLong();
        MsgEntity.User member = loginNewUser("secret2");
        // applyJoin goes out with the token of whoever is logged in now, the new member, while
        // processApply uses the owner's token with the member's user id as apply_id.
        call(HttpClientHolder.getInstance().getToken(), "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", ""));
        call(ownerToken, "/v1/talk/group/processApply", obj("apply_id", member.userId, "result", 1, "msg_id", 0));
        // reloadGroup brings the joined group into the session, so isGroupOwner below answers for
        // a plain member.
        reloadGroup();
        assertFalse(UserSession.isGroupOwner());
        Activity memberPage = open(FragLocalAlbum.class, null);
        View memberRoot = root(memberPage);
        waitUntil("the song albums", () -> withText(memberRoot, "儿歌精选") != null);
        // The member's page still loads the song albums but hides the tab strip and has no 收藏 tab.
        assertFalse(memberRoot.findViewById(R.id.vPagerTab).isShown());
        assertNull(withText(memberRoot, "收藏"));
        assertTrue(withText(memberRoot, "儿歌") != null);
    }
}
