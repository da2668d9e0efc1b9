// Stand-in for the toy cloud's toy calls: the toy record whose state follows the commands, its pushes, alarms and bells.
package com.nd.toycloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.nd.toycloud.ToyCloudServer.fail;
import static com.nd.toycloud.ToyCloudServer.obj;

/**
 * Keeps each toy's state in its Records.Toy and, after a command changes it, pushes a toy_data
 * message with dataOf's view of one key to the toy's group, or to its owner when it has no group.
 * Commands that drive playback go through online, which rejects a toy whose alive is not 1; mode 6
 * sets alive to 2, so those commands then fail until provision brings the toy back. Every start of
 * playback adds a play row dated yyyyMMdd, which stat counts per day alongside the group's mails.
 * Setting values are stored as strings and given back as numbers when they are whole integers,
 * with DEFAULT_SETTINGS filling unset keys. A theme can only be switched to once a notifyDownload
 * row names it.
 */
final class ToyArea {

    static final String LATEST_ROM = "1.1.0";
    /** The toy_data / querydata key of the mode record (ToyQueryDataKey.MODE_CHANGE). */
    static final String MODE = "mode_change";
    static final Map<String, String> DEFAULT_SETTINGS = Map.of("light", "3", "repeatPlay", "0", "loopPlay", "0",
            "agility", "2", "ptt", "0", "powerkey", "0", "nightMode", "21:00,7:00,off");

    final ToyCloudServer s;
    final Records db;

    ToyArea(ToyCloudServer s) {
        this.s = s;
        this.db = s.db;
        String t = "/v1/talk/toy/";
        s.route(t + "detail", c -> db.toyOf(c));
        s.route(t + "find", this::find);
        s.route(t + "update", this::update);
        s.route(t + "changeMode", this::changeMode);
        s.route(t + "controlPlay", this::controlPlay);
        s.route(t + "playMedia", this::playMedia);
        s.route(t + "changeAlbum", this::changeAlbum);
        s.route(t + "changeSetting", this::changeSetting);
        s.route(t + "setting", this::setting);
        s.route(t + "querydata", this::queryData);
        s.route(t + "electricity", this::electricity);
        s.route(t + "version", this::version);
        s.route(t + "upgrade", this::upgrade);
        s.route(t + "themeList", c -> new ArrayList<>(db.table("theme").values()));
        s.route(t + "theme", this::theme);
        s.route(t + "changeTheme", this::changeTheme);
        s.route(t + "notifyDownload", this::notifyDownload);
        s.route(t + "stat", this::stat);
        String a = "/v1/talk/alarm/";
        s.route(a + "add", this::alarmAdd);
        s.route(a + "modify", this::alarmModify);
        s.route(a + "del", c -> db.table("alarm").remove(myAlarm(c).get("id").getAsLong()) != null ? "ok" : "");
        s.route(a + "query", this::alarmQuery);
        s.route(a + "eventList", this::bellList);
        s.route(a + "addEvent", this::bellAdd);
        s.route(a + "delEvent", this::bellDelete);
    }

    // ---- pushes and the provisioning stand-in ----------------------------------------------

    static void pushToGroupOf(ToyCloudServer s, Records.Toy t, JsonObject msg) {
        Records.Group g = s.db.groups.get(t.groupId);
        if (g != null) {
            GroupArea.pushMembers(s, g, msg);
        } else if (t.ownerId != 0) {
            s.pushTo(t.ownerId, msg);
        }
    }

    static JsonObject dataOf(Records.Toy t, String key) {
        if (MODE.equals(key)) {
            return obj("mode", t.mode, "albumid", t.albumId, "mediaid", t.mediaId, "status", t.playing);
        }
        if ("volume".equals(key)) {
            return obj("volume", t.volume);
        }
        if ("alive".equals(key)) {
            return obj("alive", t.alive);
        }
        String v = t.settings.getOrDefault(key, DEFAULT_SETTINGS.get(key));
        JsonObject o = new JsonObject();
        if (v != null && !v.matches("-?\\d+")) {
            o.addProperty(key, v);
        } else {
            o.addProperty(key, v == null ? 0 : Integer.parseInt(v));
        }
        return o;
    }

    static void pushData(ToyCloudServer s, Records.Toy t, String key) {
        pushToGroupOf(s, t, obj("type", "toy_data", "toy_id", t.toyId, "key", key, "data", dataOf(t, key)));
    }

    static void pushElectricity(ToyCloudServer s, Records.Toy t) {
        pushToGroupOf(s, t, obj("type", "toy_electricity", "toy_id", t.toyId, "electricity", t.battery));
    }

    /**
     * The provisioning text "ND,0,auth,appId,userId,B|c,bindCode": B binds a new toy with the code to
     * the user (into the user's group, made if none), which the app finds by its bind poll; c brings the
     * user's toy back and sends the wifi push. Either way the toy comes online.
     */
    static Object provision(ToyCloudServer s, String text) {
        String[] p = text.trim().split(",");
        if (p.length < 7) {
            throw fail(ToyCloudServer.ERR_PARAM, "配置信息有误");
        }
        Records.User u = s.db.users.get(Long.parseLong(p[4].trim()));
        if (u == null) {
            throw fail(ToyCloudServer.ERR_NO_ACCOUNT, "用户不存在");
        }
        Records.Group g = s.db.groups.get(u.groupId);
        Records.Toy t;
        if ("B".equals(p[5].trim())) {
            if (g == null) {
                g = s.db.newGroup(u, "");
            }
            t = new Records.Toy();
            t.toyId = s.db.nextId();
            t.nickName = "玩具" + t.toyId;
            t.ownerId = u.userId;
            t.groupId = g.groupId;
            t.bindCode = p[6].trim();
            if (!s.db.table("theme").isEmpty()) {
                t.themeId = s.db.table("theme").firstKey();
            }
            s.db.toys.put(t.toyId, t);
            g.toyIds.add(t.toyId);
        } else {
            if (g == null || g.toyIds.isEmpty()) {
                throw fail(ToyCloudServer.ERR_NOT_FOUND, "玩具不存在");
            }
            t = s.db.toys.get(g.toyIds.get(0));
        }
        t.alive = 1;
        if (!"B".equals(p[5].trim())) {
            pushToGroupOf(s, t, obj("type", "wifi", "toy_id", t.toyId));
        }
        pushData(s, t, "alive");
        return t;
    }

    // ---- toy ------------------------------------------------------------------------------

    /** The toy bound with the code into the caller's group, or null while none is. */
    Object find(ToyCloudServer.Call c) {
        for (Records.Toy t : db.toys.values()) {
            if (t.bindCode.equals(c.string("code")) && t.groupId == c.user().groupId && t.groupId != 0) {
                return t;
            }
        }
        return null;
    }

    Records.Toy online(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        if (t.alive != 1) {
            throw fail(ToyCloudServer.ERR_TOY_OFFLINE, "玩具不在线");
        }
        return t;
    }

    Object update(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        JsonObject merged = s.gson.toJsonTree(t).getAsJsonObject();
        for (String k : new String[]{"nick_name", "icon", "gender", "birthday", "province", "city", "lat", "lng"}) {
            if (c.has(k) && !c.string(k).isEmpty()) {
                merged.add(k, c.body.get(k));
            }
        }
        Records.Toy n = s.gson.fromJson(merged, Records.Toy.class);
        t.nickName = n.nickName;
        t.icon = n.icon;
        t.gender = n.gender;
        t.birthday = n.birthday;
        t.province = n.province;
        t.city = n.city;
        t.lat = n.lat;
        t.lng = n.lng;
        return t;
    }

    /** Unbinds the toy from its group (owner only); members get a quit push for it. */
    static Object unbind(ToyCloudServer s, Records.Toy t, Records.User caller) {
        Records.Group g = s.db.groups.get(t.groupId);
        if (g != null && g.ownerId != caller.userId) {
            throw fail(ToyCloudServer.ERR_NOT_OWNER, "群主才能做此操作");
        }
        if (g != null) {
            JsonObject member = s.gson.toJsonTree(t).getAsJsonObject();
            member.addProperty("user_id", t.toyId);
            GroupArea.pushMembers(s, g, obj("type", "quit", "msg_from", 0, "group_id", g.groupId, "member", member,
                    "status", 1, "action", "unbind"));
            g.toyIds.remove(t.toyId);
        }
        t.groupId = 0;
        t.ownerId = 0;
        t.alive = 0;
        return "ok";
    }

    /** Modes: 0 story, 1 music, 2 talk, 3 partner, 6 sleep (the toy then sleeps). */
    Object changeMode(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        int mode = c.intValue("mode");
        if (mode == 6) {
            t.alive = 2;
            t.playing = 0;
            pushData(s, t, "alive");
            return "ok";
        }
        t.mode = mode;
        t.playing = 0;
        if (mode == 0 || mode == 1) {
            JsonObject album = null;
            for (JsonObject a : db.where("album", "type", mode)) {
                album = album == null && a.getAsJsonArray("media_ids").size() > 0 ? a : album;
            }
            if (album != null && (t.albumId == 0 || mediaType(t.mediaId) != mode)) {
                t.albumId = album.get("id").getAsLong();
                t.mediaId = album.getAsJsonArray("media_ids").get(0).getAsLong();
            }
            t.playing = t.mediaId != 0 ? 1 : 0;
            played(t);
        }
        pushData(s, t, MODE);
        return "ok";
    }

    int mediaType(long mediaId) {
        JsonObject m = db.table("media").get(mediaId);
        return m == null ? -1 : m.get("type").getAsInt();
    }

    /** action 0 toggles play/pause, -1 / 1 go to the previous / next media of the album. */
    Object controlPlay(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        int action = c.intValue("action");
        if (action == 0) {
            t.playing = t.playing == 1 ? 0 : 1;
        } else {
            JsonObject album = db.table("album").get(t.albumId);
            if (album == null || album.getAsJsonArray("media_ids").size() == 0) {
                throw fail(ToyCloudServer.ERR_EMPTY_ALBUM, "专辑中没有可播放的内容");
            }
            JsonArray ids = album.getAsJsonArray("media_ids");
            int at = 0;
            for (int i = 0; i < ids.size(); i++) {
                at = ids.get(i).getAsLong() == t.mediaId ? i : at;
            }
            t.mediaId = ids.get(Math.floorMod(at + action, ids.size())).getAsLong();
            t.playing = 1;
            played(t);
        }
        pushData(s, t, MODE);
        return obj("status", t.playing, "album_id", t.albumId, "media_id", t.mediaId);
    }

    Object playMedia(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        JsonObject m = db.table("media").get(c.longValue("media_id"));
        if (m == null) {
            throw fail(ToyCloudServer.ERR_NO_MEDIA, "该媒体文件不存在");
        }
        t.mode = c.has("type") ? c.intValue("type") : m.get("type").getAsInt();
        t.mediaId = m.get("id").getAsLong();
        t.albumId = m.has("album_id") ? m.get("album_id").getAsLong() : t.albumId;
        t.playing = 1;
        played(t);
        pushData(s, t, MODE);
        return "ok";
    }

    Object changeAlbum(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        JsonObject a = db.find("album", c.longValue("album_id"));
        JsonArray ids = a.getAsJsonArray("media_ids");
        if (ids == null || ids.size() == 0) {
            throw fail(ToyCloudServer.ERR_EMPTY_ALBUM, "专辑中没有可播放的内容");
        }
        t.mode = c.has("type") ? c.intValue("type") : a.get("type").getAsInt();
        t.albumId = a.get("id").getAsLong();
        t.mediaId = ids.get(0).getAsLong();
        t.playing = 1;
        played(t);
        pushData(s, t, MODE);
        return "ok";
    }

    void played(Records.Toy t) {
        if (t.playing == 1) {
            db.insert("play", obj("toy_id", t.toyId, "media_id", t.mediaId, "date", day(new Date())));
        }
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(d);
    }

    /** Sets one key (volume also moves the toy's volume and is pushed). */
    Object changeSetting(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        String key = c.string("key"), value = c.string("value");
        if ("volume".equals(key)) {
            online(c);
            t.volume = Integer.parseInt(value.trim());
            pushData(s, t, "volume");
        } else {
            t.settings.put(key, value);
        }
        return "ok";
    }

    /** The keys asked for (all when none): [{key, value}], a number key's value {key: n}, a text key's the text; null while offline. */
    Object setting(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        if (t.alive == 0) {
            return null;
        }
        List<String> keys = c.list("keys");
        if (keys.isEmpty()) {
            keys.add("volume");
            keys.addAll(DEFAULT_SETTINGS.keySet());
        }
        JsonArray out = new JsonArray();
        for (String k : keys) {
            String v = t.settings.getOrDefault(k, DEFAULT_SETTINGS.get(k));
            out.add(v == null || v.matches("-?\\d+") ? obj("key", k, "value", dataOf(t, k)) : obj("key", k, "value", v));
        }
        return out;
    }

    /** {status: alive, data: [{key, value}]}; data empty unless online. */
    Object queryData(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        JsonArray data = new JsonArray();
        if (t.alive == 1) {
            List<String> keys = c.list("keys");
            for (String k : keys.isEmpty() ? List.of(MODE, "volume") : keys) {
                data.add(obj("key", k, "value", dataOf(t, k)));
            }
        }
        return obj("status", t.alive, "data", data);
    }

    /** -2 offline, -1 charging, else the battery percentage. */
    Object electricity(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        return t.alive == 0 ? -2 : t.battery;
    }

    Object version(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        String desc = LATEST_ROM.equals(t.romVersion) ? "已是最新版本" : "修复问题，提升稳定性";
        return obj("current_version", t.romVersion, "latest_version", LATEST_ROM, "version", LATEST_ROM,
                "description", desc);
    }

    Object upgrade(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        t.romVersion = c.string("version").isEmpty() ? LATEST_ROM : c.string("version");
        return "ok";
    }

    Object theme(ToyCloudServer.Call c) {
        return db.table("theme").get(db.toyOf(c).themeId);
    }

    /** Only a theme already on the toy (notifyDownload) can be switched to: else 2116. */
    Object changeTheme(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        long id = c.longValue("theme_id");
        db.find("theme", id);
        boolean onToy = id == t.themeId;
        for (JsonObject d : db.where("download", "toy_id", t.toyId)) {
            onToy |= d.get("item_id").getAsLong() == id;
        }
        if (!onToy) {
            throw fail(ToyCloudServer.ERR_THEME_ABSENT, "玩具上还没有该主题");
        }
        t.themeId = id;
        return "ok";
    }

    /** The toy fetches the item (a theme, media...) at once; it is then on the toy. */
    Object notifyDownload(ToyCloudServer.Call c) {
        Records.Toy t = online(c);
        return db.insert("download", obj("toy_id", t.toyId, "item_id", c.longValue("id"), "type", c.intValue("type"), "state", 1))
                .get("id").getAsLong();
    }

    /** Totals and the last 7 days (yyyyMMdd, oldest first) of plays and group mails. */
    Object stat(ToyCloudServer.Call c) {
        Records.Toy t = db.toyOf(c);
        JsonArray history = new JsonArray();
        int plays = db.where("play", "toy_id", t.toyId).size(), mailTotal = 0;
        for (Records.Mail m : db.mails.values()) {
            mailTotal += m.receiverId == t.groupId ? 1 : 0;
        }
        for (int i = 6; i >= 0; i--) {
            String d = day(new Date(ToyCloudServer.now() - i * 86400000L));
            int mailsOn = 0;
            for (Records.Mail m : db.mails.values()) {
                mailsOn += m.receiverId == t.groupId && day(new Date(m.sendTime * 1000)).equals(d) ? 1 : 0;
            }
            int playsOn = 0;
            for (JsonObject p : db.where("play", "toy_id", t.toyId)) {
                playsOn += p.get("date").getAsString().equals(d) ? 1 : 0;
            }
            history.add(obj("date", d, "play_count", playsOn, "mail_count", mailsOn, "robot_count", 0));
        }
        return obj("toy_id", t.toyId, "play_count", plays, "mail_count", mailTotal, "robot_count", 0,
                "history", history);
    }

    // ---- alarms and bells -----------------------------------------------------------------

    JsonObject myAlarm(ToyCloudServer.Call c) {
        return db.owned("alarm", c.longValue("id"), c.user().userId, "闹钟不存在");
    }

    Object alarmAdd(ToyCloudServer.Call c) {
        JsonObject a = c.body.deepCopy();
        a.remove("id");
        a.addProperty("owner_id", c.user().userId);
        if (!a.has("toy_id") || a.get("toy_id").getAsLong() == 0) {
            a.addProperty("toy_id", db.toyOf(c).toyId);
        }
        return String.valueOf(db.insert("alarm", a).get("id").getAsLong());
    }

    Object alarmModify(ToyCloudServer.Call c) {
        JsonObject a = myAlarm(c);
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (!"id".equals(e.getKey()) && !"owner_id".equals(e.getKey())) {
                a.add(e.getKey(), e.getValue());
            }
        }
        return a;
    }

    Object alarmQuery(ToyCloudServer.Call c) {
        return db.where("alarm", "owner_id", c.user().userId);
    }

    /** The system bells and the caller's own recorded ones (custom 1). */
    Object bellList(ToyCloudServer.Call c) {
        List<JsonObject> out = new ArrayList<>(db.where("bell", "owner_id", 0));
        out.addAll(db.where("bell", "owner_id", c.user().userId));
        return out;
    }

    Object bellAdd(ToyCloudServer.Call c) {
        return db.insert("bell", obj("name", c.string("name"), "url", c.string("url"), "custom", 1, "owner_id", c.user().userId))
                .get("id").getAsLong();
    }

    JsonObject myBell(ToyCloudServer.Call c) {
        return db.owned("bell", c.longValue("id"), c.user().userId, "铃声不存在");
    }

    Object bellDelete(ToyCloudServer.Call c) {
        db.table("bell").remove(myBell(c).get("id").getAsLong());
        return "ok";
    }
}
