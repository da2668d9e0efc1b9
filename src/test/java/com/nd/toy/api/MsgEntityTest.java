package com.nd.toy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The mode codes and the push parsing that FragToy and PushMsgProcess rest on. */
public class MsgEntityTest {

    @Test
    public void toyStatusModeMatchesTheModeCodes() {
        assertEquals(MsgEntity.ToyStatusMode.STORY, MsgEntity.ToyStatusMode.match(0));
        assertEquals(MsgEntity.ToyStatusMode.MUSIC, MsgEntity.ToyStatusMode.match(1));
        assertEquals(MsgEntity.ToyStatusMode.TALK, MsgEntity.ToyStatusMode.match(2));
        assertEquals(MsgEntity.ToyStatusMode.FELLOW, MsgEntity.ToyStatusMode.match(3));
        assertNull(MsgEntity.ToyStatusMode.match(6));
    }

    @Test
    public void toyDataPushCarriesToyKeyAndData() {
        MsgEntity.Push.ToyData push = MsgEntity.Push.ToyData.fromJson("{\"type\":\"toy_data\",\"toy_id\":7,"
                + "\"key\":\"mode_change\",\"data\":{\"mode\":1,\"albumid\":3,\"mediaid\":9,\"status\":1}}");
        assertEquals(7L, push.info.toyId);
        assertEquals(MsgEntity.ToyQueryDataKey.MODE_CHANGE.key, push.info.key);
        assertEquals(9L, push.info.data.get("mediaid").getAsLong());
        assertNull(MsgEntity.Push.ToyData.fromJson("not json"));
    }

    @Test
    public void quitPushBecomesMemberQuitEvent() {
        MsgEntity.GroupMsg.MemberQuitEvent event = MsgEntity.Push.QuitMsg.toEvent("{\"type\":\"quit\","
                + "\"group_id\":5,\"member\":{\"user_id\":12,\"nick_name\":\"a\"},\"status\":0,\"action\":\"kick\"}");
        assertEquals(0, event.result);
        MsgEntity.GroupMsg.MemberQuitInfo info = (MsgEntity.GroupMsg.MemberQuitInfo) event.data;
        assertEquals(12L, info.member.userId);
        assertEquals(5L, info.groupId);
    }

    @Test
    public void applyPushGivesTheJoinRequest() {
        MsgEntity.JoinRequest request = MsgEntity.JoinRequest.fromJson(
                "{\"apply_id\":4,\"sender_id\":12,\"remark\":\"a 申请加入你的群\"}");
        assertEquals(4L, request.applyId);
        assertEquals("a 申请加入你的群", request.remark);
    }
}
