/*
 * Tests face-to-face joining: the inviter's phone broadcasts its group by sound, and a listening
 * phone shows a join dialog and applies. The inviter logs in, creates a group, sets an avatar icon
 * and starts the main screen. Opening the face-to-face page from the invite page begins the
 * transmission. hear() samples what a nearby listener picks up. The same phone then logs in as a
 * new user with no group, and joins through the search page while a noise transmitter is also
 * sending. The final asserts read the server's apply table.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ext.nd.soundtrans.SoundTransmitter;
import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.album.FragGroupSearchAdd;
import com.nd.hellotoy.fragment.album.FragInviteGroup;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * Family chat: face to face, the inviter's phone sends the group by sound, a joiner hears it
 * and applies, the inviter's screen stops on the apply.
 */
public class Face2FaceJoinTest extends ChatTestBase {

    @Test
    public void theInviterSendsTheGroupBySoundJoinersApplyAndTheInviterStops() throws Exception {
        // The inviter (this phone) owns a group, with an avatar; its main screen runs with the push socket.
        me = loginNewUser("123456");
        // Every setup call below is made with the inviter's token.
        String token = HttpClientHolder.getInstance().getToken();
        // The new group's id comes from the add response and is kept in groupId, which the heard
        // payload and the apply row are later checked against.
        groupId = call(token, "/v1/talk/group/add", obj("group_name", "快乐一家")).getAsJsonObject()
                .get("group_id").getAsLong();
        // Gives the inviter an uploaded icon so the joiner's page can later show an avatar that
        // differs from the placeholder.
        call(token, "/v1/talk/user/update", obj("nick_name", "", "icon", "http://files.example" + ChatOpenTest.uploadPng()));
        reloadGroup();
        startMain();
        // The invite page (reached from the group settings) opens the face-to-face page, which sends the group.
        Activity invite = open(FragInviteGroup.class, null);
        invite.findViewById(R.id.llAddGroup).performClick();
        launchNext(invite);
        // Exactly one transmission is heard, and it is a one-element JSON array of the group id
        // and the inviter's user id, both as strings.
        assertEquals("[{\"gid\":\"" + groupId + "\",\"uid\":\"" + me.userId + "\"}]", hear().toString());

        // A joiner's phone applies through the server; the stand-in pushes the apply to the inviter,
        // whose main screen stops the sending and shows the request.
        Member grandpa = newMember("爷爷");
        call(grandpa.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", "爷爷申请加入你的群"));
        // The apply pushed to the inviter shows up as a dialog on its main screen, which carries
        // the applicant's remark.
        waitUntil("the request", () -> dialogTexts().contains("爷爷申请加入你的群"));
        // The apply also stops the sound sending, so a fresh listener now hears nothing.
        assertTrue(hear().isEmpty());

        // Sent again, the group reaches a joiner's face-to-face page (this phone, now a user in no group),
        // which passes over noise on the air.
        SoundTransmitter noise = new SoundTransmitter();
        // The noise sends "zz", which is not a group payload. The receiver has to skip it and
        // still find the group.
        noise.transmit("zz");
        invite.findViewById(R.id.llAddGroup).performClick();
        launchNext(invite);
        // Logging in a new user makes this phone the joiner, a user in no group, while the invite
        // page keeps sending.
        MsgEntity.User joiner = loginNewUser("123456");
        Activity search = open(FragGroupSearchAdd.class, null);
        search.findViewById(R.id.rlFaceToFace).performClick();
        Activity receiver = launchNext(search);
        waitUntil("the join dialog", () -> String.join("", dialogTexts()).contains("快乐一家"));
        // The noise is stopped only after the dialog shows, so the group was received while noise
        // was still on the air.
        noise.stop();
        ImageView otherHead = receiver.findViewById(R.id.otherHead);
        Drawable placeholder = receiver.getResources().getDrawable(R.drawable.chat_avatar);
        // The avatar has loaded once the image's constant state differs from the chat_avatar
        // placeholder's, not just when some drawable is set.
        waitUntil("the inviter's avatar", () -> otherHead.getDrawable() != null
                && otherHead.getDrawable().getConstantState() != placeholder.getConstantState());

        // Confirming the join dialog sends the apply.
        confirmDialog();
        waitUntil("the apply", () -> "已经提交加群申请,请稍候...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(receiver.isFinishing());
        // The receiving page finishes with result code 125, which the caller of that page sees.
        assertEquals(125, org.robolectric.Shadows.shadowOf(receiver).getResultCode());
        // The last row in the apply table is the newest, so it is the joiner's apply rather than
        // grandpa's earlier one.
        JsonObject apply = server.table("apply").get(server.table("apply").size() - 1);
        assertEquals(groupId, apply.get("group_id").getAsLong());
        assertEquals(joiner.userId, apply.get("sender_id").getAsLong());
    }

    /** What a phone near by hears now. */
    private static List<String> hear() {
        // Transmissions arrive on the listener and are added to this list in the order they are
        // heard.
        List<String> heard = new ArrayList<>();
        SoundTransmitter ear = new SoundTransmitter();
        ear.setListener(heard::add);
        ear.startListening();
        // An always-true wait still gives queued work one turn, so anything on the air during that
        // turn reaches the listener.
        waitUntil("idle", () -> true);
        ear.stopListening();
        return heard;
    }
}
