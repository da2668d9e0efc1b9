/*
 * Tests the radio tab's subscribe button: unsubscribe and subscribe on one channel, a channel
 * switch that asks for confirmation first, and a refusal for a member who does not own the group.
 * The server's state is read from its fmsub table, filtered by toyId. Channel ids come from its
 * radio table, looked up by name. onlyTheOwnerSubscribes builds a group in which another user owns
 * the toy and the logged-in user joins through an apply and approve pair of calls.
 */
package com.nd.hellotoy.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.nd.httpcloud.core.HttpClientHolder;

/** Radio: subscribe the toy to a channel and unsubscribe it; a switch of channel asks first; owners only. */
public class SubscribeChannelTest extends RadioTestBase {

    @Test
    public void unsubscribeSubscribeAndSwitch() {
        me = loginNewUser("123456");
        bindMyToy();
        // the toy took the first channel earlier
        long early = channel("宝宝早教台"), fairy = channel("童话电台");
        // The subscription is made through the API, with force 0, before the tab opens, so the tab
        // starts out showing 取消订阅.
        call(HttpClientHolder.getInstance().getToken(), "/v1/talk/fm/subscribe", obj("radio_id", early, "toy_id", toyId, "force", 0));
        View radio = radioTab(launch(AtyMain.class));
        waitChannel(radio, "宝宝早教台");
        TextView button = radio.findViewById(R.id.btnSubscribe);
        assertEquals("取消订阅", button.getText().toString());

        button.performClick();
        waitToast("已取消订阅");
        assertEquals("订阅到玩具", button.getText().toString());
        // After unsubscribing, the server holds no channel for the toy.
        assertEquals(List.of(), subscriptions());
        button.performClick();
        waitToast("订阅成功");
        assertEquals("取消订阅", button.getText().toString());
        assertEquals(List.of(early), subscriptions());

        // another channel: the app asks before it switches; cancel keeps the first one
        ((Gallery) radio.findViewById(R.id.v3dGallery)).setSelection(1);
        waitChannel(radio, "童话电台");
        assertEquals("订阅到玩具", button.getText().toString());
        button.performClick();
        waitUntil("the question", () -> dialogTexts().contains("玩具已订阅“宝宝早教台”，要改为订阅这个电台吗？"));
        // The left button cancels. The main looper is then idled so that any work the click posted
        // has run before the server is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_base_btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling keeps the earlier subscription unchanged.
        assertEquals(List.of(early), subscriptions());
        button.performClick();
        waitUntil("the question again", () -> dialogTexts().contains("继续订阅"));
        confirmDialog();
        waitToast("订阅成功");
        // The toy now has only the second channel; the switch replaced the first one instead of
        // adding to it.
        assertEquals(List.of(fairy), subscriptions());
        assertEquals("取消订阅", button.getText().toString());
        ((Gallery) radio.findViewById(R.id.v3dGallery)).setSelection(0);
        waitChannel(radio, "宝宝早教台");
        // Back on the first channel, the button offers to subscribe again, because the switch
        // dropped that subscription.
        assertEquals("订阅到玩具", button.getText().toString());
    }

    @Test
    public void onlyTheOwnerSubscribes() {
        String owner = newMember("爸爸").token;
        // The owner's id is read from the user_id of the detail call answered for the owner's
        // token.
        long ownerId = call(owner, "/v1/talk/user/detail", obj("user_id", 0)).getAsJsonObject().get("user_id").getAsLong();
        toyId = bindToy(ownerId);
        me = loginNewUser("123456");
        String mine = HttpClientHolder.getInstance().getToken();
        // The logged-in user asks to join the owner's group; the owner then approves with that
        // user's id as apply_id.
        call(mine, "/v1/talk/group/applyJoin", obj("group_id", server.groupOf(ownerId).get("group_id").getAsLong(), "remark", ""));
        call(owner, "/v1/talk/group/processApply", obj("apply_id", me.userId, "result", 1, "msg_id", 0));
        // The session reloads the group so that it sees the new membership and the toy.
        reloadGroup();
        // Precondition: the group has one toy and the logged-in user is not its owner.
        assertTrue(UserSession.getGroupDetail().toyList.size() == 1 && !UserSession.isGroupOwner());

        View radio = radioTab(launch(AtyMain.class));
        waitChannel(radio, "宝宝早教台");
        radio.findViewById(R.id.btnSubscribe).performClick();
        waitToast("只有群主才能订阅或取消电台");
        // The refusal left the server with no subscription for the toy.
        assertEquals(List.of(), subscriptions());
    }

    private static long channel(String name) {
        // Returns the id of the first radio row with that name, and fails with an AssertionError
        // when no row matches.
        for (JsonObject r : server.table("radio")) {
            if (name.equals(r.get("name").getAsString())) {
                return r.get("id").getAsLong();
            }
        }
        throw new AssertionError("no channel " + name);
    }

    /** The channels the server holds for the toy. */
    private List<Long> subscriptions() {
        List<Long> out = new ArrayList<>();
        for (JsonObject s : server.table("fmsub")) {
            // Keeps the fmsub rows for the test's toy, in the server table's order, which the
            // List.of comparisons depend on.
            if (s.get("toy_id").getAsLong() == toyId) {
                out.add(s.get("radio_id").getAsLong());
            }
        }
        return out;
    }
}
