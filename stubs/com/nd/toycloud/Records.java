// Stand-in for the toy cloud's store: accounts, toys, groups, mails and record tables, in memory for the run.
package com.nd.toycloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds all state in plain maps that live as long as the instance, with one counter behind nextId,
 * so users, groups, toys, mails and table rows never share an id and the first id is 10001. Gson
 * writes the model classes under their snake_case names, while transient fields such as password,
 * token, clearedMailId and readBy stay out of every answer. Generic JSON rows live in named,
 * id-ordered tables made on first use. where compares each field as a string, so a stored 1
 * matches the value "1". owned reports a row belonging to another user as not found. seed fills
 * those tables with albums, media, radios, themes and bells.
 */
final class Records {

    static final class User {
        @SerializedName("user_id")
        long userId;
        @SerializedName("nick_name")
        String nickName = "";
        String icon = "";
        String mobile = "";
        int gender;
        @SerializedName("group_id")
        long groupId;
        transient String password = "";
        transient String token;
        /** Mails up to this id are cleared from the user's history. */
        transient long clearedMailId;
    }

    static final class Toy {
        @SerializedName("toy_id")
        long toyId;
        @SerializedName("nick_name")
        String nickName = "";
        String icon = "";
        int gender = 1;
        String birthday = "";
        String province = "";
        String city = "";
        double lat;
        double lng;
        @SerializedName("owner_id")
        long ownerId;
        @SerializedName("group_id")
        long groupId;
        int mode = 1;
        int volume = 50;
        int playing;
        int battery = 80;
        int alive = 1;
        @SerializedName("album_id")
        long albumId;
        @SerializedName("media_id")
        long mediaId;
        @SerializedName("theme_id")
        long themeId;
        @SerializedName("rom_version")
        String romVersion = "1.0.0";
        Map<String, String> settings = new LinkedHashMap<>();
        transient String bindCode = "";
    }

    static final class Group {
        @SerializedName("group_id")
        long groupId;
        @SerializedName("group_name")
        String groupName = "";
        String url = "";
        @SerializedName("owner_id")
        long ownerId;
        String remark = "";
        @SerializedName("user_ids")
        List<Long> userIds = new ArrayList<>();
        @SerializedName("toy_ids")
        List<Long> toyIds = new ArrayList<>();
    }

    static final class Mail {
        @SerializedName("mail_id")
        long mailId;
        @SerializedName("sender_id")
        long senderId;
        @SerializedName("sender_type")
        int senderType;
        @SerializedName("receiver_id")
        long receiverId;
        @SerializedName("send_time")
        long sendTime;
        int duration;
        @SerializedName("media_type")
        int mediaType;
        String url = "";
        transient List<Long> readBy = new ArrayList<>();
    }

    final Gson gson = new Gson();
    private long seq = 10000;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Toy> toys = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final TreeMap<Long, Mail> mails = new TreeMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> socketKeys = new HashMap<>();
    final Map<Long, List<String>> pushLog = new HashMap<>();
    final Map<Long, JsonObject> clients = new HashMap<>();
    private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();

    long nextId() {
        return ++seq;
    }

    User newUser(String phone, String password, String nickName) {
        User u = new User();
        u.userId = nextId();
        u.mobile = phone;
        u.password = password;
        u.nickName = nickName == null || nickName.isEmpty() ? phone : nickName;
        users.put(u.userId, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    Group groupOfUser(long userId) {
        User u = users.get(userId);
        return u == null ? null : groups.get(u.groupId);
    }

    /** The group's toy a call names: toyId, else the group's first toy. */
    Toy toyOf(ToyCloudServer.Call c) {
        Toy t = toys.get(c.longValue("toy_id"));
        if (t == null) {
            Group g = groupOfUser(c.user().userId);
            t = g == null || g.toyIds.isEmpty() ? null : toys.get(g.toyIds.get(0));
        }
        if (t == null) {
            throw ToyCloudServer.fail(ToyCloudServer.ERR_NOT_FOUND, "玩具不存在");
        }
        return t;
    }

    Group newGroup(User owner, String name) {
        Group g = new Group();
        g.groupId = nextId();
        g.groupName = name == null || name.isEmpty() ? owner.nickName + "的家庭圈" : name;
        g.ownerId = owner.userId;
        g.userIds.add(owner.userId);
        owner.groupId = g.groupId;
        groups.put(g.groupId, g);
        return g;
    }

    /** The group detail answer: the group's fields with its members' and toys' records. */
    JsonObject detail(Group g) {
        JsonObject o = gson.toJsonTree(g).getAsJsonObject();
        o.remove("user_ids");
        o.remove("toy_ids");
        User owner = users.get(g.ownerId);
        o.addProperty("owner_name", owner == null ? "" : owner.nickName);
        JsonArray ul = new JsonArray();
        for (long id : g.userIds) {
            JsonObject u = gson.toJsonTree(users.get(id)).getAsJsonObject();
            u.addProperty("status", 0);
            u.addProperty("role", id == g.ownerId ? 1 : 0);
            ul.add(u);
        }
        JsonArray tl = new JsonArray();
        for (long id : g.toyIds) {
            JsonObject t = gson.toJsonTree(toys.get(id)).getAsJsonObject();
            t.addProperty("status", 1);
            tl.add(t);
        }
        o.add("user_list", ul);
        o.add("toy_list", tl);
        o.addProperty("count", g.userIds.size() + g.toyIds.size());
        return o;
    }

    TreeMap<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    /** Stores a record under a new id ("id") and returns it. */
    JsonObject insert(String table, JsonObject rec) {
        long id = nextId();
        rec.addProperty("id", id);
        table(table).put(id, rec);
        return rec;
    }

    JsonObject find(String table, long id) {
        JsonObject o = table(table).get(id);
        if (o == null) {
            throw ToyCloudServer.fail(ToyCloudServer.ERR_NOT_FOUND, "记录不存在");
        }
        return o;
    }

    /** The row when the user owns it; else not found, said with notFound. */
    JsonObject owned(String table, long id, long userId, String notFound) {
        JsonObject o = find(table, id);
        if (o.get("owner_id").getAsLong() != userId) {
            throw ToyCloudServer.fail(ToyCloudServer.ERR_NOT_FOUND, notFound);
        }
        return o;
    }

    /** The records of a table whose field equals the value. */
    List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A small catalog of data records for the run: albums and media, radio channels, themes, bells. */
    void seed(ToyCloudServer s) {
        String[][] albums = {{"1", "儿歌精选", "小星星", "两只老虎"}, {"0", "睡前故事", "小红帽", "三只小猪"}};
        for (String[] a : albums) {
            JsonObject al = insert("album", ToyCloudServer.obj("name", a[1], "type", Integer.parseInt(a[0]),
                    "source", "0", "editable", 0, "owner_id", 0, "cover", "", "pid", 0, "status", 0));
            JsonArray ids = new JsonArray();
            for (int i = 2; i < a.length; i++) {
                String path = s.storeFile(a[i].hashCode() + ".mp3", ("ID3 " + a[i]).getBytes());
                JsonObject m = insert("media", ToyCloudServer.obj("name", a[i], "title", a[i], "type",
                        Integer.parseInt(a[0]), "url", "http://files.example" + path, "icon", "", "time", 60,
                        "album_id", al.get("id").getAsLong(), "owner_id", 0));
                ids.add(m.get("id").getAsLong());
            }
            al.add("media_ids", ids);
            al.addProperty("count", ids.size());
            JsonObject rec = ToyCloudServer.obj("name", a[1], "type", Integer.parseInt(a[0]), "source", "rec",
                    "cover", "", "media_ids", ids, "count", ids.size(), "editable", 0, "owner_id", 0);
            insert("album", rec);
        }
        String[][] radios = {{"宝宝早教台", "每天的儿歌和故事", "12"}, {"童话电台", "经典童话连播", "2"}};
        for (String[] r : radios) {
            JsonObject ch = insert("radio", ToyCloudServer.obj("name", r[0], "title", r[0], "desc", r[1],
                    "description", r[1], "icon", "", "image_url", "", "play_time", 8 * 3600));
            for (int i = 1; i <= Integer.parseInt(r[2]); i++) {
                String title = r[0] + " 第" + i + "集";
                String path = s.storeFile("fm" + i + ".mp3", ("ID3 " + title).getBytes());
                insert("media", ToyCloudServer.obj("name", title, "title", title, "type", 2, "url",
                        "http://files.example" + path, "icon", "", "time", 300, "radio_id", ch.get("id").getAsLong(),
                        "owner_id", 0));
            }
        }
        String[] themes = {"默认音效", "卡通音效"};
        for (String t : themes) {
            String path = s.storeFile("theme.mp3", ("ID3 " + t).getBytes());
            insert("theme", ToyCloudServer.obj("name", t, "icon_url", "", "url", "http://files.example" + path));
        }
        String[] bells = {"闹钟铃声", "起床歌"};
        for (String b : bells) {
            String path = s.storeFile("bell.mp3", ("ID3 " + b).getBytes());
            insert("bell", ToyCloudServer.obj("name", b, "custom", 0, "url", "http://files.example" + path, "owner_id", 0));
        }
    }
}
