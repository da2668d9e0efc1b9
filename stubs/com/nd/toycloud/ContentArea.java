// Stand-in for the toy cloud's content calls: albums, media, favourites, radio channels, comments, likes, feedback, contacts.
package com.nd.toycloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.nd.toycloud.ToyCloudServer.fail;
import static com.nd.toycloud.ToyCloudServer.obj;

final class ContentArea {

    static final int MAX_FAVOURITES = 20;

    final ToyCloudServer s;
    final Records db;

    ContentArea(ToyCloudServer s) {
        this.s = s;
        this.db = s.db;
        String t = "/v1/talk/";
        s.route(t + "album/info", c -> album(c.longValue("album_id")));
        s.route(t + "media/info", c -> mediaOut(db.find("media", c.longValue("media_id")), c));
        s.route(t + "user/album/add", this::albumAdd);
        s.route(t + "album/query", this::albumQuery);
        s.route(t + "album/detail", this::albumDetail);
        s.route(t + "album/addMedia", this::albumAddMedia);
        s.route(t + "album/delMedia", this::albumDelMedia);
        s.route(t + "media/add", this::mediaAdd);
        s.route(t + "media/query", this::mediaQuery);
        s.route(t + "fm/query", c -> new ArrayList<>(db.table("radio").values()));
        s.route(t + "fm/querySub", this::fmQuerySub);
        s.route(t + "fm/subscribe", this::fmSubscribe);
        s.route(t + "fm/cancel", this::fmCancel);
        s.route(t + "fm/detail", this::fmDetail);
        s.route(t + "fm/pagereply", this::fmPageReply);
        s.route(t + "fm/reply", this::fmReply);
        s.route(t + "fm/like", c -> toggle("like", c));
        s.route(t + "system/addSuggest", this::addSuggest);
        s.route(t + "system/checkReply", this::checkReply);
        s.route(t + "system/markAllReply", this::markAllReply);
        s.route(t + "contact/add", this::contactAdd);
        s.route(t + "contact/query", this::contactQuery);
    }

    // ---- albums and media -----------------------------------------------------------------

    JsonObject album(long id) {
        JsonObject a = db.find("album", id).deepCopy();
        a.addProperty("count", a.getAsJsonArray("media_ids").size());
        return a;
    }

    JsonObject mine(ToyCloudServer.Call c) {
        return db.owned("album", c.longValue("album_id"), c.user().userId, "专辑不存在");
    }

    /** A media record for the caller: its like and comment counts, and whether the caller likes it. */
    JsonObject mediaOut(JsonObject m, ToyCloudServer.Call c) {
        JsonObject o = m.deepCopy();
        long id = m.get("id").getAsLong();
        int liked = 0;
        for (JsonObject l : db.where("like", "media_id", id)) {
            liked |= l.get("owner_id").getAsLong() == c.user().userId ? 1 : 0;
        }
        o.addProperty("liked", liked);
        o.addProperty("like_count", db.where("like", "media_id", id).size());
        o.addProperty("comment_count", db.where("comment", "media_id", id).size());
        return o;
    }

    List<JsonObject> mediaOf(JsonObject album, ToyCloudServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (var id : album.getAsJsonArray("media_ids")) {
            JsonObject m = db.table("media").get(id.getAsLong());
            if (m != null) {
                out.add(mediaOut(m, c));
            }
        }
        return out;
    }

    /** The caller's favourites album of a type (status 2), made on first use. */
    JsonObject favourites(ToyCloudServer.Call c, int type) {
        for (JsonObject a : db.where("album", "owner_id", c.user().userId)) {
            if (a.get("status").getAsInt() == 2 && a.get("type").getAsInt() == type) {
                return a;
            }
        }
        return db.insert("album", obj("name", "我的收藏", "type", type, "source", "2", "status", 2, "editable", 0,
                "owner_id", c.user().userId, "cover", "", "pid", 0, "media_ids", new JsonArray()));
    }

    Object albumAdd(ToyCloudServer.Call c) {
        if (c.string("name").isEmpty()) {
            throw fail(ToyCloudServer.ERR_PARAM, "请输入专辑名");
        }
        return db.insert("album", obj("name", c.string("name"), "cover", c.string("cover"), "tag", c.string("tag"), "type", c.intValue("type"),
                "source", "1", "status", 0, "editable", 1, "owner_id", c.user().userId, "pid", 0,
                "media_ids", new JsonArray())).get("id").getAsLong();
    }

    /**
     * source "0": the catalog's albums, "1": the caller's own, "2": the caller's favourites,
     * "rec": recommended; type 0 story, 1 music, absent or -1 both.
     */
    Object albumQuery(ToyCloudServer.Call c) {
        String source = c.string("source");
        int type = c.has("type") ? c.intValue("type") : -1;
        List<JsonObject> out = new ArrayList<>();
        if ("2".equals(source)) {
            for (int t = 0; t <= 1; t++) {
                if (type < 0 || type == t) {
                    out.add(album(favourites(c, t).get("id").getAsLong()));
                }
            }
            return out;
        }
        long owner = "1".equals(source) ? c.user().userId : 0;
        for (JsonObject a : db.where("album", "source", source.isEmpty() ? "0" : source)) {
            if (a.get("owner_id").getAsLong() == owner && (type < 0 || a.get("type").getAsInt() == type)) {
                out.add(album(a.get("id").getAsLong()));
            }
        }
        return out;
    }

    Object albumDetail(ToyCloudServer.Call c) {
        return mediaOf(db.find("album", c.longValue("album_id")), c);
    }

    /** Adds a media to the caller's album (favourites: at most 20). */
    Object albumAddMedia(ToyCloudServer.Call c) {
        JsonObject a = mine(c);
        long id = db.find("media", c.longValue("media_id")).get("id").getAsLong();
        JsonArray ids = a.getAsJsonArray("media_ids");
        if (a.get("status").getAsInt() == 2 && ids.size() >= MAX_FAVOURITES) {
            throw fail(ToyCloudServer.ERR_PARAM, "收藏数量不能超过20个");
        }
        for (var x : ids) {
            if (x.getAsLong() == id) {
                return "ok";
            }
        }
        ids.add(id);
        return "ok";
    }

    Object albumDelMedia(ToyCloudServer.Call c) {
        JsonArray ids = mine(c).getAsJsonArray("media_ids");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsLong() == c.longValue("media_id")) {
                ids.remove(i);
            }
        }
        return "ok";
    }

    /** An uploaded media (the caller's); answers its id. */
    Object mediaAdd(ToyCloudServer.Call c) {
        String title = c.string("title");
        return String.valueOf(db.insert("media", obj("name", title, "title", title, "url", c.string("url"), "tag", c.string("tag"),
                "type", c.intValue("type"), "time", c.longValue("duration") / 1000, "icon", "", "owner_id", c.user().userId))
                .get("id").getAsLong());
    }

    /** Media whose name holds the keyword ("-1011": the caller's uploads), 20 a page from page 0. */
    Object mediaQuery(ToyCloudServer.Call c) {
        String key = c.string("keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : db.table("media").values()) {
            boolean own = m.get("owner_id").getAsLong() == c.user().userId;
            if ("-1011".equals(key) ? own : !key.isEmpty() && m.get("name").getAsString().contains(key)
                    && (own || m.get("owner_id").getAsLong() == 0)) {
                hits.add(mediaOut(m, c));
            }
        }
        int from = Math.max(0, c.intValue("page")) * 20;
        return hits.subList(Math.min(from, hits.size()), Math.min(from + 20, hits.size()));
    }

    // ---- radio ----------------------------------------------------------------------------

    Object fmQuerySub(ToyCloudServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sub : db.where("fmsub", "toy_id", db.toyOf(c).toyId)) {
            out.add(db.table("radio").get(sub.get("radio_id").getAsLong()));
        }
        return out;
    }

    /** One channel a toy: another one already subscribed gives 2122 (msg: its name) unless force is 1. */
    Object fmSubscribe(ToyCloudServer.Call c) {
        long toyId = db.toyOf(c).toyId;
        JsonObject radio = db.find("radio", c.longValue("radio_id"));
        for (JsonObject sub : db.where("fmsub", "toy_id", toyId)) {
            if (sub.get("radio_id").getAsLong() == radio.get("id").getAsLong()) {
                return "ok";
            }
            if (c.intValue("force") != 1) {
                throw fail(ToyCloudServer.ERR_CHANNEL_TAKEN, db.table("radio").get(sub.get("radio_id").getAsLong()).get("name").getAsString());
            }
            db.table("fmsub").remove(sub.get("id").getAsLong());
        }
        db.insert("fmsub", obj("toy_id", toyId, "radio_id", radio.get("id").getAsLong(), "owner_id", c.user().userId));
        return "ok";
    }

    Object fmCancel(ToyCloudServer.Call c) {
        long toyId = db.toyOf(c).toyId;
        for (JsonObject sub : db.where("fmsub", "toy_id", toyId)) {
            if (sub.get("radio_id").getAsLong() == c.longValue("radio_id")) {
                db.table("fmsub").remove(sub.get("id").getAsLong());
            }
        }
        return "ok";
    }

    static JsonObject page(List<JsonObject> all, ToyCloudServer.Call c) {
        int size = c.has("size") ? Math.max(1, c.intValue("size")) : 10, page = Math.max(1, c.intValue("page"));
        int from = (page - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        return obj("page", page, "total", all.size(), "list", list);
    }

    /** A channel's programmes, paged: {page, total, list}. */
    Object fmDetail(ToyCloudServer.Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : db.where("media", "radio_id", db.find("radio", c.longValue("radio_id")).get("id").getAsLong())) {
            all.add(mediaOut(m, c));
        }
        return page(all, c);
    }

    /** A programme's comments, newest first, paged: {page, total, list}. */
    Object fmPageReply(ToyCloudServer.Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : db.where("comment", "media_id", c.longValue("media_id"))) {
            all.add(0, m);
        }
        return page(all, c);
    }

    Object fmReply(ToyCloudServer.Call c) {
        if (c.string("content").trim().isEmpty()) {
            throw fail(ToyCloudServer.ERR_PARAM, "评论为空");
        }
        db.find("media", c.longValue("media_id"));
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        return db.insert("comment", obj("media_id", c.longValue("media_id"), "owner_id", c.user().userId, "name", c.user().nickName,
                "avatar", c.user().icon, "content", c.string("content"), "date", date)).get("id").getAsLong();
    }

    /** Toggles the caller's like of a media: answers 1 when now set, 0 when cleared. */
    Object toggle(String table, ToyCloudServer.Call c) {
        long id = db.find("media", c.longValue("media_id")).get("id").getAsLong();
        for (JsonObject l : db.where(table, "media_id", id)) {
            if (l.get("owner_id").getAsLong() == c.user().userId) {
                db.table(table).remove(l.get("id").getAsLong());
                return 0;
            }
        }
        db.insert(table, obj("media_id", id, "owner_id", c.user().userId));
        return 1;
    }

    // ---- feedback and contacts ------------------------------------------------------------

    Object addSuggest(ToyCloudServer.Call c) {
        if (c.string("content").trim().isEmpty()) {
            throw fail(ToyCloudServer.ERR_PARAM, "请输入意见");
        }
        return db.insert("suggest", obj("owner_id", c.user().userId, "type", c.intValue("type"), "content", c.string("content"),
                "reply", "", "read", 1, "time", ToyCloudServer.now() / 1000)).get("id").getAsLong();
    }

    /** {count}: replies to the caller's feedback not yet read. */
    Object checkReply(ToyCloudServer.Call c) {
        int n = 0;
        for (JsonObject f : db.where("suggest", "owner_id", c.user().userId)) {
            n += f.get("read").getAsInt() == 0 ? 1 : 0;
        }
        for (JsonObject f : db.where("contact", "owner_id", c.user().userId)) {
            n += f.get("read").getAsInt() == 0 ? 1 : 0;
        }
        return obj("count", n);
    }

    Object markAllReply(ToyCloudServer.Call c) {
        for (String t : new String[]{"suggest", "contact"}) {
            for (JsonObject f : db.where(t, "owner_id", c.user().userId)) {
                f.addProperty("read", 1);
            }
        }
        return "ok";
    }

    /**
     * A contact added by id (an account; feedback text) or by name (a group; a feedback image URL); listed back
     * with the id as account and the name as group_id, subtitle the reply. Answers its id.
     */
    Object contactAdd(ToyCloudServer.Call c) {
        if (c.string("id").trim().isEmpty() && c.string("name").trim().isEmpty()) {
            throw fail(ToyCloudServer.ERR_PARAM, "内容为空");
        }
        return db.insert("contact", obj("owner_id", c.user().userId, "type", c.intValue("type"), "group_id", c.string("name"),
                "account", c.string("id"), "title", c.string("name"), "subtitle", "", "read", 1,
                "time", ToyCloudServer.now() / 1000)).get("id").getAsLong();
    }

    Object contactQuery(ToyCloudServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.where("contact", "owner_id", c.user().userId)) {
            if (!c.has("type") || c.intValue("type") == 0 || o.get("type").getAsInt() == c.intValue("type")) {
                out.add(o);
            }
        }
        return out;
    }
}
