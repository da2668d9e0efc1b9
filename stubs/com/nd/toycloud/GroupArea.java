// Stand-in for the toy cloud's family-group calls: create, detail, search, update, apply/process, quit, kick, dismiss.
package com.nd.toycloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.nd.toycloud.ToyCloudServer.fail;

final class GroupArea {

    final ToyCloudServer s;
    final Records db;

    GroupArea(ToyCloudServer s) {
        this.s = s;
        this.db = s.db;
        s.route("/v1/talk/group/add", this::add);
        s.route("/v1/talk/group/detail", this::detail);
        s.route("/v1/talk/group/search", this::search);
        s.route("/v1/talk/group/update", this::update);
        s.route("/v1/talk/group/dismiss", this::dismiss);
        s.route("/v1/talk/group/kickout", this::kickout);
        s.route("/v1/talk/group/applyJoin", this::applyJoin);
        s.route("/v1/talk/group/queryApply", this::queryApply);
        s.route("/v1/talk/group/processApply", this::processApply);
        s.route("/v1/talk/group/quit", this::quit);
        s.route("/v1/talk/group/inviteCode", this::inviteCode);
    }

    Records.Group group(long id) {
        Records.Group g = db.groups.get(id);
        if (g == null) {
            throw fail(ToyCloudServer.ERR_NO_GROUP, "群不存在");
        }
        return g;
    }

    /** The group a call names (groupId), else the caller's. */
    Records.Group named(ToyCloudServer.Call c) {
        return group(c.longValue("group_id") != 0 ? c.longValue("group_id") : c.user().groupId);
    }

    Records.Group owned(ToyCloudServer.Call c) {
        Records.Group g = named(c);
        if (g.ownerId != c.user().userId) {
            throw fail(ToyCloudServer.ERR_NOT_OWNER, "群主才能做此操作");
        }
        return g;
    }

    static void pushMembers(ToyCloudServer s, Records.Group g, JsonObject msg) {
        for (long id : new ArrayList<>(g.userIds)) {
            s.pushTo(id, msg);
        }
    }

    Object add(ToyCloudServer.Call c) {
        if (db.groups.containsKey(c.user().groupId)) {
            throw fail(ToyCloudServer.ERR_IN_OTHER_GROUP, "已在家庭圈中");
        }
        return db.detail(db.newGroup(c.user(), c.string("group_name")));
    }

    /** The caller's group (or groupId's); null when the caller is in none. */
    Object detail(ToyCloudServer.Call c) {
        if (c.longValue("group_id") == 0 && !db.groups.containsKey(c.user().groupId)) {
            return null;
        }
        return db.detail(named(c));
    }

    /** The group with that number; null when there is none (the app then says so). */
    Object search(ToyCloudServer.Call c) {
        Records.Group g = db.groups.get(c.longValue("group_id"));
        return g == null ? null : db.detail(g);
    }

    Object update(ToyCloudServer.Call c) {
        Records.Group g = owned(c);
        if (c.has("group_name")) {
            if (c.string("group_name").trim().isEmpty()) {
                throw fail(ToyCloudServer.ERR_PARAM, "群名称不能为空");
            }
            g.groupName = c.string("group_name");
        }
        if (c.has("url")) {
            g.url = c.string("url");
        }
        JsonObject d = db.detail(g);
        d.addProperty("name", g.groupName);
        d.addProperty("image_url", g.url);
        return d;
    }

    /** Dismisses the group; a group_id naming a toy of the caller's group unbinds that toy (GroupManager.leaveGroup). */
    Object dismiss(ToyCloudServer.Call c) {
        Records.Toy toy = db.toys.get(c.longValue("group_id"));
        if (!db.groups.containsKey(c.longValue("group_id")) && toy != null && toy.groupId == c.user().groupId) {
            return ToyArea.unbind(s, toy, c.user());
        }
        Records.Group g = owned(c);
        pushMembers(s, g, quitMsg(g, c.user().userId, 0, "dismiss"));
        for (long id : g.userIds) {
            db.users.get(id).groupId = 0;
        }
        for (long id : g.toyIds) {
            db.toys.get(id).groupId = 0;
        }
        db.groups.remove(g.groupId);
        return "ok";
    }

    /** Removes a member (type 0 user, 1 toy, which also unbinds it); everyone is told by a quit push. */
    Object kickout(ToyCloudServer.Call c) {
        return kick(owned(c), c.longValue("member_id"), c.intValue("type"));
    }

    Object kick(Records.Group g, long id, int type) {
        JsonObject msg = quitMsg(g, id, type, "kick");
        pushMembers(s, g, msg);
        if (type == 1) {
            g.toyIds.remove(id);
            Records.Toy t = db.toys.get(id);
            if (t != null) {
                t.groupId = 0;
                t.ownerId = 0;
            }
        } else {
            g.userIds.remove(id);
            db.users.get(id).groupId = 0;
        }
        return db.detail(g);
    }

    /** Stores the request, tells the owner by an apply push and a request-center message (sender 1). */
    Object applyJoin(ToyCloudServer.Call c) {
        Records.Group g = group(c.longValue("group_id"));
        Records.User me = c.user();
        if (db.groups.containsKey(me.groupId)) {
            throw fail(ToyCloudServer.ERR_IN_OTHER_GROUP, "已加入其他家庭圈");
        }
        for (JsonObject a : db.where("apply", "group_id", g.groupId)) {
            if (a.get("sender_id").getAsLong() == me.userId && a.get("state").getAsInt() == 0) {
                throw fail(ToyCloudServer.ERR_APPLY_EXISTS, "申请已存在");
            }
        }
        String remark = c.string("remark").isEmpty() ? me.nickName + " 申请加入你的群" : c.string("remark");
        JsonObject a = db.insert("apply", ToyCloudServer.obj("group_id", g.groupId, "group_name", g.groupName,
                "sender_id", me.userId, "name", me.nickName, "avatar_url", me.icon, "remark", remark, "state", 0));
        a.addProperty("apply_id", a.get("id").getAsLong());
        long now = ToyCloudServer.now() / 1000;
        JsonObject msg = db.insert("pushlog", ToyCloudServer.obj("msg_from", 1, "msg_to", g.ownerId,
                "msg_class", "group", "msg_type", "apply", "msg_title", "入群申请", "msg_content", remark,
                "msg_img", me.icon, "msg_url", "", "msg_obj", ToyCloudServer.obj("apply", a), "msg_time", now,
                "read", 0));
        msg.addProperty("msg_id", msg.get("id").getAsLong());
        a.addProperty("msg_id", msg.get("id").getAsLong());
        s.pushTo(g.ownerId, ToyCloudServer.obj("type", "apply", "msg_from", 1, "apply", a.toString()));
        return a.get("apply_id").getAsLong();
    }

    /** The open requests to the caller's group; none when the caller owns no group. */
    Object queryApply(ToyCloudServer.Call c) {
        Records.Group g = db.groups.get(c.user().groupId);
        JsonArray out = new JsonArray();
        if (g == null || g.ownerId != c.user().userId) {
            return out;
        }
        for (JsonObject a : db.where("apply", "group_id", g.groupId)) {
            if (a.get("state").getAsInt() == 0) {
                out.add(a);
            }
        }
        return out;
    }

    /** result 1 accepts (apply_id: the request, or its sender as FragMassageList passes it) (the applicant joins; enter push to all), 0 refuses; the request is closed. */
    Object processApply(ToyCloudServer.Call c) {
        JsonObject a = db.table("apply").get(c.longValue("apply_id"));
        for (JsonObject x : db.where("apply", "sender_id", c.longValue("apply_id"))) {
            a = a == null && x.get("group_id").getAsLong() == c.user().groupId && x.get("state").getAsInt() == 0 ? x : a;
        }
        if (a == null) {
            throw fail(ToyCloudServer.ERR_NOT_FOUND, "申请不存在");
        }
        Records.Group g = group(a.get("group_id").getAsLong());
        if (g.ownerId != c.user().userId) {
            throw fail(ToyCloudServer.ERR_NOT_OWNER, "群主才能做此操作");
        }
        Records.User u = db.users.get(a.get("sender_id").getAsLong());
        db.table("pushlog").remove(a.get("msg_id").getAsLong());
        if (c.intValue("result") == 1 && db.groups.containsKey(u.groupId) && u.groupId != g.groupId) {
            a.addProperty("state", 2);
            throw fail(ToyCloudServer.ERR_IN_OTHER_GROUP, "对方已加入其他家庭圈");
        }
        a.addProperty("state", c.intValue("result") == 1 ? 1 : 2);
        if (c.intValue("result") == 1 && !g.userIds.contains(u.userId)) {
            g.userIds.add(u.userId);
            u.groupId = g.groupId;
            pushMembers(s, g, ToyCloudServer.obj("type", "enter", "msg_from", 0, "group_id", g.groupId,
                    "group_name", g.groupName, "member", u));
        }
        return "ok";
    }

    /**
     * The caller leaves; an owner leaving dismisses the group. A group_id naming another user of the caller's
     * group removes that member (GroupManager.leaveGroup, the owner only).
     */
    Object quit(ToyCloudServer.Call c) {
        Records.User member = db.users.get(c.longValue("group_id"));
        if (!db.groups.containsKey(c.longValue("group_id")) && member != null && member.userId != c.user().userId
                && member.groupId == c.user().groupId) {
            Records.Group mine = group(c.user().groupId);
            if (mine.ownerId != c.user().userId) {
                throw fail(ToyCloudServer.ERR_NOT_OWNER, "群主才能做此操作");
            }
            return kick(mine, member.userId, 0);
        }
        Records.Group g = named(c);
        if (g.ownerId == c.user().userId) {
            return dismiss(c);
        }
        pushMembers(s, g, quitMsg(g, c.user().userId, 0, "quit"));
        g.userIds.remove(c.user().userId);
        c.user().groupId = 0;
        return "ok";
    }

    /** A join code for the group (the WeChat invite carries it); applyJoin takes the group id. */
    Object inviteCode(ToyCloudServer.Call c) {
        Records.Group g = named(c);
        List<JsonObject> known = db.where("invite", "group_id", g.groupId);
        JsonObject inv = known.isEmpty() ? db.insert("invite", ToyCloudServer.obj("group_id", g.groupId)) : known.get(0);
        return "G" + inv.get("id").getAsLong() + "-" + g.groupId;
    }

    JsonObject quitMsg(Records.Group g, long memberId, int status, String action) {
        Object member = status == 1 ? db.toys.get(memberId) : db.users.get(memberId);
        JsonObject user = member == null ? new JsonObject() : s.gson.toJsonTree(member).getAsJsonObject();
        user.addProperty("user_id", memberId);
        return ToyCloudServer.obj("type", "quit", "msg_from", 0, "group_id", g.groupId, "member", user,
                "status", status, "action", action);
    }
}
