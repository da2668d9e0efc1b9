/*
 * Sets up a user with an uploaded avatar, a newer server version and an unread feedback reply,
 * then opens the More tab and checks its rows, their target pages and the red dots. The setup goes
 * through the test server: the avatar bytes go to the file endpoint, and a feedback row in the
 * suggest table is edited to carry an unread reply. The last-check time is set to now so the main
 * screen's own check starts no updater, which leaves only the dots to show the new version. The
 * finally block lowers the server version again.
 */
package com.nd.hellotoy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.chat.FragVoiceCollect;
import com.nd.hellotoy.fragment.setting.FragAboutUs;
import com.nd.hellotoy.fragment.setting.FragFeedBack;
import com.nd.hellotoy.fragment.setting.FragPersonalInfo;
import com.nd.hellotoy.fragment.toy.FragCommonWeb;
import com.nd.hellotoy.fragment.toy.FragToyFAQ;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.cache.VersionCache;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.nd.httpcloud.core.HttpClientHolder;

/** The More menu shows the user's name, avatar and version, each row opens its screen, red dots mark a new version and feedback replies. */
public class MoreMenuTest extends MoreTabTestBase {

    @Test
    public void moreMenuShowsTheUserOpensEachRowAndMarksWhatIsNew() throws Exception {
        MsgEntity.User me = loginNewUser("123456");
        String token = HttpClientHolder.getInstance().getToken();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/chat_avatar.png"));
        // The upload answer is JSON text, and the regex keeps its file field. For example, a body
        // containing "file":"/a/b.png" leaves /a/b.png, which is then put under the files host.
        String path = new String(postRaw("/v1/fs/file", png), "UTF-8").replaceAll(".*\"file\":\"([^\"]+)\".*", "$1");
        String icon = "http://files.example" + path;
        call(token, "/v1/talk/user/update", obj("nick_name", "", "icon", icon));
        me.icon = icon; // as the login stores the user
        UserSession.saveUser(me);
        // A new version is out, and the staff answered the user's feedback.
        server.setAppVersion(VersionCache.getMaxVersion() + 1, 1);
        long suggest = call(token, "/v1/talk/system/addSuggest", obj("type", 1, "content", "声音太小")).getAsLong();
        // The reply and read=0 are written straight into the server's row, so checkReply has one
        // unread reply to report.
        for (JsonObject s : server.table("suggest")) {
            if (s.get("id").getAsLong() == suggest) {
                s.addProperty("reply", "已调大");
                s.addProperty("read", 0);
            }
        }
        try {
            UserSession.setLastUpdateCheckTime(System.currentTimeMillis());
            AtyMain main = launchMain();
            main.findViewById(R.id.tvMore).performClick();
            // Clearing drops whatever the launch and the tab switch started, so each nextStarted
            // below belongs to one row's tap.
            clearStarted();
            assertEquals(me.nickName, ((TextView) row(main, R.id.tvItemUserName)).getText().toString());
            assertEquals("1.0", ((TextView) row(main, R.id.tvSoftVersion)).getText().toString());
            ImageView avatar = (ImageView) row(main, R.id.ivUserAvatar);
            // The avatar loads asynchronously; it counts as loaded once the drawable no longer
            // comes from default_user.
            waitUntil("the avatar", () -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_user);
            waitUntil("the red dots", () -> row(main, R.id.imgDot).getVisibility() == View.VISIBLE
                    && row(main, R.id.ivFeedbackHint).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, main.findViewById(R.id.newVersionHint).getVisibility());
            row(main, R.id.rlUserName).performClick();
            assertEquals(FragPersonalInfo.class.getName(), name(nextStarted()));
            row(main, R.id.rlHelp).performClick();
            assertEquals(FragToyFAQ.class.getName(), name(nextStarted()));
            row(main, R.id.rlCollect).performClick();
            assertEquals(FragVoiceCollect.class.getName(), name(nextStarted()));
            row(main, R.id.rlMarket).performClick();
            Intent mall = nextStarted();
            assertEquals(FragCommonWeb.class.getName(), name(mall));
            // The market row opens a FragCommonWeb page whose link_url argument is the mall
            // address.
            assertEquals("http://mall.example/mall", mall.getBundleExtra(CommonActivity.EXTRA_ARGUMENTS).getString("link_url"));

            // Reading the feedback clears its dot: back on More it stays off, the server holding the replies read.
            row(main, R.id.rlHotLine).performClick();
            assertEquals(FragFeedBack.class.getName(), name(shadowOf(main).peekNextStartedActivity()));
            Activity feedback = launchNext(main);
            // Stopping main while feedback is in front, then finishing feedback and restarting
            // main, replays a return to More. Answers are awaited on both sides, so the reply
            // state seen on resume is the server's.
            mainController.pause().stop();
            waitForAnswers();
            feedback.finish();
            mainController.restart().resume();
            waitForAnswers();
            assertEquals(View.INVISIBLE, row(main, R.id.ivFeedbackHint).getVisibility());
            // The server itself now counts zero unread replies, so the dot is off because the
            // replies were marked read and not merely hidden.
            assertEquals(0, call(token, "/v1/talk/system/checkReply", obj()).getAsJsonObject().get("count").getAsInt());
            // Opening About us clears the version's dot, and the tab's dot goes.
            assertEquals(View.VISIBLE, main.findViewById(R.id.newVersionHint).getVisibility());
            row(main, R.id.rlAboutUs).performClick();
            assertEquals(FragAboutUs.class.getName(), name(nextStarted()));
            // After About us opens, the row's dot becomes INVISIBLE and the tab's newVersionHint
            // becomes GONE.
            assertEquals(View.INVISIBLE, row(main, R.id.imgDot).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.newVersionHint).getVisibility());
        } finally {
            server.setAppVersion(1, 1);
        }
    }
}
