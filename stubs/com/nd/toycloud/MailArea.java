// Stand-in for the toy cloud's voice-mail calls: send (stored and pushed to the group), list, mark read, favourites.
package com.nd.toycloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.nd.toycloud.ToyCloudServer.fail;

/**
 * Registers each mail and favourite handler on the server in its constructor, so it must be built
 * after the server's store exists. store files a mail under a new id in the shared Records, marks
 * it read by its sender and pushes it to every other group member. query walks the id-ordered mail
 * map newest first. It skips mails at or below the caller's clearedMailId, which clearHistory
 * sets, and mails already in readBy, which mark fills. Favourites are Records table rows keyed by
 * owner_id, and favget resolves their mail ids back to mails, dropping any that no longer exist.
 */
final class MailArea {

    final ToyCloudServer s;
    final Records db;

    MailArea(ToyCloudServer s) {
        this.s = s;
        this.db = s.db;
        s.route("/v1/talk/mail/send", this::send);
        s.route("/v1/talk/mail/mark", this::mark);
        s.route("/v1/talk/mail/query", this::query);
        s.route("/v1/talk/vmail/send", this::message);
        s.route("/v1/talk/vmail/mark", this::clearHistory);
        s.route("/v1/talk/mail/favadd", this::favAdd);
        s.route("/v1/talk/mail/favupd", this::favUpdate);
        s.route("/v1/talk/mail/favdel", this::favDelete);
        s.route("/v1/talk/mail/favpage", this::favPage);
        s.route("/v1/talk/mail/favget", this::favGet);
    }

    /** Stores a mail to a group and pushes it to the group's members other than the sender. */
    static long store(ToyCloudServer s, long senderId, int senderType, long groupId, String url, int duration, int mediaType) {
        Records.Group g = s.db.groups.get(groupId);
        if (g == null) {
            throw fail(ToyCloudServer.ERR_NO_GROUP, "群不存在");
        }
        Records.Mail m = new Records.Mail();
        m.mailId = s.db.nextId();
        m.senderId = senderId;
        m.senderType = senderType;
        m.receiverId = groupId;
        m.sendTime = ToyCloudServer.now() / 1000;
        m.duration = duration;
        m.mediaType = mediaType;
        m.url = url;
        m.readBy.add(senderId);
        s.db.mails.put(m.mailId, m);
        for (long id : g.userIds) {
            if (id != senderId) {
                s.pushTo(id, ToyCloudServer.obj("type", "mail", "msg_from", 0, "mail", m));
            }
        }
        return m.mailId;
    }

    Object send(ToyCloudServer.Call c) {
        long to = c.longValue("receiver_id");
        long group = db.toys.containsKey(to) ? db.toys.get(to).groupId : to != 0 ? to : c.user().groupId;
        if (!db.groups.containsKey(group) || !db.groups.get(group).userIds.contains(c.user().userId)) {
            throw fail(ToyCloudServer.ERR_NO_GROUP, "不在该家庭圈中");
        }
        return store(s, c.user().userId, 0, group, c.string("url"), c.intValue("duration"), c.intValue("media_type"));
    }

    /**
     * The caller's group mails not yet confirmed (mail/mark) between two send times (seconds; a bound
     * -1011 or 0 is open), oldest first, at most 20: the newest 20 when open.
     */
    Object query(ToyCloudServer.Call c) {
        long a = c.longValue("start_time"), b = c.longValue("end_time");
        long hi = Math.max(a, b), lo = Math.min(a, b);
        boolean open = a <= 0 || b <= 0;
        List<Records.Mail> out = new ArrayList<>();
        for (Records.Mail m : db.mails.descendingMap().values()) {
            if (m.receiverId == c.user().groupId && m.mailId > c.user().clearedMailId && !m.readBy.contains(c.user().userId)
                    && (open || (m.sendTime > lo && m.sendTime < hi))) {
                out.add(0, m);
                if (out.size() == 20) {
                    break;
                }
            }
        }
        return out;
    }

    Object mark(ToyCloudServer.Call c) {
        for (String id : c.list("mail_ids")) {
            Records.Mail m = db.mails.get(Long.parseLong(id));
            if (m != null && !m.readBy.contains(c.user().userId)) {
                m.readBy.add(c.user().userId);
            }
        }
        return "ok";
    }

    /** A text message from the app (type, content), kept for the run. */
    Object message(ToyCloudServer.Call c) {
        return db.insert("message", ToyCloudServer.obj("sender_id", c.user().userId, "type", c.string("type"),
                "content", c.string("content"), "time", ToyCloudServer.now() / 1000)).get("id").getAsLong();
    }

    /** Clears the caller's chat history: mails sent so far are no longer listed for them. */
    Object clearHistory(ToyCloudServer.Call c) {
        c.user().clearedMailId = db.mails.isEmpty() ? 0 : db.mails.lastKey();
        return "ok";
    }

    /** A favourite: a remark and the mails it holds; answers its id. */
    Object favAdd(ToyCloudServer.Call c) {
        if (c.string("remark").isEmpty()) {
            throw fail(ToyCloudServer.ERR_PARAM, "备注不能为空");
        }
        JsonArray ids = new JsonArray();
        for (String id : c.list("mail_ids")) {
            if (db.mails.containsKey(Long.parseLong(id))) {
                ids.add(Long.parseLong(id));
            }
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return db.insert("favourite", ToyCloudServer.obj("owner_id", c.user().userId, "name", c.string("remark"),
                "remark", c.string("remark"), "time", time, "mail_ids", ids)).get("id").getAsLong();
    }

    JsonObject mine(ToyCloudServer.Call c) {
        return db.owned("favourite", c.longValue("id"), c.user().userId, "收藏不存在");
    }

    Object favUpdate(ToyCloudServer.Call c) {
        JsonObject f = mine(c);
        f.addProperty("name", c.string("remark"));
        f.addProperty("remark", c.string("remark"));
        return "ok";
    }

    Object favDelete(ToyCloudServer.Call c) {
        db.table("favourite").remove(mine(c).get("id").getAsLong());
        return "ok";
    }

    /** A page of the caller's favourites, newest first; page counts from 1. */
    Object favPage(ToyCloudServer.Call c) {
        List<JsonObject> all = db.where("favourite", "owner_id", c.user().userId);
        int size = c.has("size") ? c.intValue("size") : 10, page = Math.max(1, c.intValue("page"));
        JsonArray items = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && items.size() < size; i--) {
            items.add(all.get(i));
        }
        return ToyCloudServer.obj("total", all.size(), "page", page, "items", items);
    }

    Object favGet(ToyCloudServer.Call c) {
        List<Records.Mail> list = new ArrayList<>();
        for (var id : mine(c).getAsJsonArray("mail_ids")) {
            Records.Mail m = db.mails.get(id.getAsLong());
            if (m != null) {
                list.add(m);
            }
        }
        return ToyCloudServer.obj("mail_list", list);
    }
}
