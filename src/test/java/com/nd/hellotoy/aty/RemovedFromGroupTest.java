package com.nd.hellotoy.aty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import org.junit.Test;

/** Job 6: the owner removes the user from the family group; the app clears the group and says so. */
public class RemovedFromGroupTest extends MainTestBase {

    @Test
    public void removedFromFamilyGroup() {
        String[] owner = otherPhone();
        bindToy(Long.parseLong(owner[0]));
        long group = server.groupOf(Long.parseLong(owner[0])).get("group_id").getAsLong();

        MsgEntity.User me = loginNewUser("123456");
        final boolean[] applied = new boolean[1];
        ToyApi.group.applyJoinGroup(group, "我是妈妈", new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                applied[0] = true;
            }

            @Override
            public void onFailure(int code) {
                throw new AssertionError("apply " + code);
            }
        });
        waitUntil("the request", () -> applied[0]);
        JsonObject request = call(owner, "group/queryApply").getAsJsonArray().get(0).getAsJsonObject();
        call(owner, "group/processApply", "apply_id", request.get("apply_id").getAsLong(), "result", 1,
                "msg_id", request.get("msg_id").getAsLong());
        reloadGroup();
        assertNotNull(UserSession.getGroupDetail());
        connectSocket(me.userId);
        AtyMain main = launchMain();
        // The main screen's own group reads are answered before the removal.
        waitForAnswers();

        call(owner, "group/kickout", "group_id", group, "member_id", me.userId, "type", 0);
        waitUntil("the prompt", () -> dialogTexts().contains("您已不在该家庭圈中"));
        assertNull(UserSession.getGroupDetail());
        waitUntil("the group tab", () -> texts(main.groupChatFrag.getView()).contains("我的家庭圈"));
        assertTrue(dialogTexts().contains("提示"));
    }
}
