package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.ext.nd.soundtrans.SoundTransmitter;
import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import cn.nd.httpcloud.core.HttpClientHolder;

public class Face2FaceJoinTest extends ChatTestBase {

    @Test
    public void joinerHearsTheGroupByFaceToFaceAndApplies() throws Exception {
        // The inviter: owns a group, with an avatar.
        MsgEntity.User inviter = loginNewUser("123456");
        String token = HttpClientHolder.getInstance().getToken();
        groupId = call(token, "/v1/talk/group/add", obj("group_name", "快乐一家")).getAsJsonObject()
                .get("group_id").getAsLong();
        String path = upload();
        call(token, "/v1/talk/user/update", obj("nick_name", "", "icon", "http://files.example" + path));
        reloadGroup();
        FragmentActivity sender = open(FragFace2FaceSender.class, null);

        // The joiner's phone (the app, now logged in as a user in no group) hears it.
        com.nd.hellotoy.utils.AppUtils.UserSession.clearLogin();
        MsgEntity.User joiner = loginNewUser("123456");
        FragmentActivity receiver = open(FragFace2FaceReceiver.class, null);
        waitUntil("the join dialog", () -> String.join("", dialogTexts()).contains("快乐一家"));
        ImageView otherHead = receiver.findViewById(R.id.otherHead);
        Drawable placeholder = receiver.getResources().getDrawable(R.drawable.chat_avatar);
        waitUntil("the inviter's avatar", () -> otherHead.getDrawable() != null
                && otherHead.getDrawable().getConstantState() != placeholder.getConstantState());

        confirmDialog();
        waitUntil("the apply", () -> "已经提交加群申请,请稍候...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(receiver.isFinishing());
        assertEquals(125, org.robolectric.Shadows.shadowOf(receiver).getResultCode());
        JsonObject apply = server.table("apply").get(server.table("apply").size() - 1);
        assertEquals(groupId, apply.get("group_id").getAsLong());
        assertEquals(joiner.userId, apply.get("sender_id").getAsLong());
        String push = server.pushesTo(inviter.userId).get(server.pushesTo(inviter.userId).size() - 1);
        assertTrue(push, push.contains("\"apply\""));

        // The inviter's phone takes the apply push: the main screen tells the sender screen, which stops sending.
        FragFace2FaceSender.postInviteEvent();
        waitUntil("idle", () -> true);
        List<String> heard = new ArrayList<>();
        SoundTransmitter ear = new SoundTransmitter();
        ear.setListener(heard::add);
        ear.startListening();
        waitUntil("idle", () -> true);
        ear.stopListening();
        assertTrue(heard.toString(), heard.isEmpty());
        sender.finish();
    }

    private static String upload() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/chat_avatar.png"));
        return new String(postRaw("/v1/fs/file", png), "UTF-8").replaceAll(".*\"file\":\"([^\"]+)\".*", "$1");
    }
}
