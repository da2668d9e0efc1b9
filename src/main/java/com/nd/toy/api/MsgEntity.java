/*
 * Defines the plain data classes that the toy cloud's JSON answers and push messages are read
 * into, plus enums that map the numeric or text codes inside them. Gson fills most classes through
 * their SerializedName keys, so a missing key leaves a field at null or 0. The parse helper turns
 * unreadable text into null instead of an exception, and the fromJson, parse and toEvent factories
 * build on it. Group membership pushes are wrapped in GroupMsg events with result left at 0.
 * MediaItem and RadioItem can also write themselves back to JSON with the same Gson, so a screen
 * can receive them as text.
 */
package com.nd.toy.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The models of the toy cloud's answers and pushes. Gson fills each field from the JSON key named
 * in its SerializedName annotation.
 */
public final class MsgEntity {

    /**
     * Shared by parse and the toJson methods, so toJson writes the same key names that fromJson
     * reads back.
     */
    static final Gson gson = new Gson();

    private MsgEntity() {
    }

    /** Null when the text is not JSON of that shape. */
    static <T> T parse(String json, Class<T> cls) {
        // Gson reports both malformed text and a value of the wrong JSON kind, such as a string
        // where an object is expected, as JsonSyntaxException, so either case gives null here.
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- users, toys, groups

    public static class User {
        /**
         * Gson leaves userId at 0 and the strings at null when their keys are missing.
         */
        @SerializedName("user_id")
        public long userId;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("icon")
        public String icon;
    }

    public static class Toy {
        @SerializedName("toy_id")
        public long toyId;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("icon")
        public String icon;
        /** 1 boy, 2 girl. */
        @SerializedName("gender")
        public int gender;
        /** "y-m-d". */
        @SerializedName("birthday")
        public String birthday;
    }

    /**
     * Both lists stay null, not empty, when the answer lacks user_list or toy_list, so readers
     * must check them before iterating.
     */
    public static class GroupDetial {
        @SerializedName("group_id")
        public long groupId;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("owner_id")
        public long ownerId;
        @SerializedName("owner_name")
        public String ownerName;
        /** The group's avatar. */
        @SerializedName("url")
        public String url;
        @SerializedName("user_list")
        public ArrayList<User> userList;
        @SerializedName("toy_list")
        public ArrayList<Toy> toyList;
    }

    /**
     * The answer of ToyApi's updateGroup, read from the keys name and image_url rather than the
     * group_name and url keys that GroupDetial uses.
     */
    public static class GroupUpdateResult {
        @SerializedName("name")
        public String name;
        @SerializedName("image_url")
        public String imageUrl;
    }

    /** A request to join the family group (the "apply" of pushes and of the message center). */
    public static class JoinRequest {
        /**
         * applyId is the value ToyApi's handleJoinRequest takes to accept or reject this request.
         */
        @SerializedName("apply_id")
        public long applyId;
        /** The applicant's user id. */
        @SerializedName("sender_id")
        public long senderId;
        @SerializedName("group_id")
        public long groupId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar_url")
        public String avatarUrl;
        /** The applicant's message, e.g. "X 申请加入你的群". */
        @SerializedName("remark")
        public String remark;

        /**
         * Goes through parse, so text of the wrong shape gives null rather than an exception.
         */
        public static JoinRequest fromJson(String json) {
            return parse(json, JoinRequest.class);
        }
    }

    public static class ContactInfo {
        /**
         * groupId below is a String, while every other group id in these models is a long, so it
         * must be converted before it is compared with GroupDetial.groupId.
         */
        @SerializedName("id")
        public long id;
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subtitle;
        /** Set for a group contact. */
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("account")
        public String account;
    }

    // ---------------------------------------------------------------- mails

    public static class MailInfo {
        /**
         * mailId is the value ToyApi.mailIds collects when mails are confirmed or collected.
         */
        @SerializedName("mail_id")
        public long mailId;
        @SerializedName("sender_id")
        public long senderId;
        @SerializedName("receiver_id")
        public long receiverId;
        /** 0 user, else toy. */
        @SerializedName("sender_type")
        public int senderType;
        /** Seconds. */
        @SerializedName("send_time")
        public long sendTime;
        /** Seconds. */
        @SerializedName("duration")
        public int duration;
        @SerializedName("url")
        public String url;
    }

    public static class MailQueryResult {
        /**
         * Null, not an empty list, when the answer has no mail_list key.
         */
        @SerializedName("mail_list")
        public ArrayList<MailInfo> mailList;
    }

    /** One voice collection. */
    public static class MailEntry {
        /**
         * id is the collection id that ToyApi's favourite calls take as favId.
         */
        @SerializedName("id")
        public long id;
        /** The note the user gave it. */
        @SerializedName("remark")
        public String remark;
        /** "yyyy-MM-dd HH:mm:ss". */
        @SerializedName("time")
        public String time;
    }

    public static class FavMailResult {
        /**
         * One page of getFavorites: total and page come together with that page's items.
         */
        @SerializedName("total")
        public int total;
        @SerializedName("page")
        public int page;
        @SerializedName("items")
        public ArrayList<MailEntry> items;
    }

    // ---------------------------------------------------------------- albums and media

    public static class AlbumItem {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        /** 0 story, 1 music. */
        @SerializedName("type")
        public int type;
        /** 1 when the user made it. */
        @SerializedName("editable")
        public int editable;
        @SerializedName("cover")
        public String cover;
        @SerializedName("count")
        public int count;
        /** 2 marks the current favourites album of its type. */
        @SerializedName("status")
        public int status;

        /**
         * Equal by id alone, so two answers that describe the same album with different counts or
         * covers count as one in sets and in list lookups.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof AlbumItem && ((AlbumItem) o).id == id;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int the same way Long.hashCode does. For example, id
            // 4294967301 (2^32 + 5) gives 5 ^ 1 = 4. Equal ids always give equal hashes, as equals
            // needs.
            return (int) (id ^ (id >>> 32));
        }
    }

    public static class RecAlbum {
        /**
         * An int id, while AlbumItem's id is a long.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }

    public static class SearchMedia {
        /**
         * Holds only the fields that the MediaItem(SearchMedia) constructor copies.
         */
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public int type;
    }

    /** A media of an album, of a radio channel or of a search. */
    public static class MediaItem {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("icon")
        public String icon;
        /** 0 story, 1 music. */
        @SerializedName("type")
        public int type;
        /** Seconds, as the text the programme list shows. */
        @SerializedName("time")
        public String time;
        @SerializedName("like_count")
        public int likeCount;
        @SerializedName("comment_count")
        public int commentCount;
        /** 1 when the user likes it. */
        @SerializedName("liked")
        public int liked;

        public MediaItem() {
        }

        /**
         * icon, time and the counts stay at null or 0 because a search hit does not carry them.
         */
        public MediaItem(SearchMedia media) {
            id = media.id;
            name = media.name;
            url = media.url;
            type = media.type;
        }

        public static MediaItem fromJson(String json) {
            return parse(json, MediaItem.class);
        }

        /** The item as JSON, the argument of its detail screen (fromJson reads it back). */
        public String toJson() {
            // Written with the shared gson, so the keys come out under their SerializedName names
            // and fromJson restores every field.
            return gson.toJson(this);
        }
    }

    public static class RadioItem {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("description")
        public String description;
        /** Seconds of the day it plays. */
        @SerializedName("play_time")
        public int playTime;

        public static RadioItem fromJson(String json) {
            return parse(json, RadioItem.class);
        }

        /** The item as JSON, the argument of its programme screen (fromJson reads it back). */
        public String toJson() {
            return gson.toJson(this);
        }

        /** One channel whichever answer it came in (the radio tab drops a cancelled subscription by it). */
        @Override
        public boolean equals(Object o) {
            return o instanceof RadioItem && ((RadioItem) o).id == id;
        }

        @Override
        public int hashCode() {
            // Long.hashCode gives the same fold as AlbumItem's hand-written hash, which keeps it
            // consistent with equals on id.
            return Long.hashCode(id);
        }
    }

    public static class CommentItem {
        @SerializedName("id")
        public long id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("date")
        public String date;
        @SerializedName("content")
        public String content;
    }

    // ---------------------------------------------------------------- toy settings

    public static class Alarm {
        /**
         * ToyApi.alarmParams sends these fields under these same keys. For example, an alarm at
         * 07:30 has time 7 × 3600 + 30 × 60 = 27000.
         */
        @SerializedName("id")
        public long id;
        @SerializedName("toy_id")
        public long toyId;
        /** Seconds since midnight. */
        @SerializedName("time")
        public int time;
        /** "1,3,5", 1 is Monday. */
        @SerializedName("repeat_days")
        public String repeatDays;
        @SerializedName("tag")
        public String tag;
        /** 1 on. */
        @SerializedName("enabled")
        public int enabled;
        @SerializedName("bell_id")
        public int bellId;
    }

    public static class Bell {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /** 1 when recorded by the user. */
        @SerializedName("custom")
        public int custom;
    }

    public static class Theme {
        /**
         * The id is an int, matching the int themeId of ToyApi's switchTheme.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("url")
        public String url;
    }

    /** A numeric toy setting: value is {"<key>": <number>}. */
    public static class ToySetting {
        /**
         * value stays a JsonObject so the caller reads the number under the key itself, for
         * example value {"volume": 5} for key volume.
         */
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public JsonObject value;
    }

    public static class ConfigItem {
        /**
         * Unlike ToySetting, the value here is plain text.
         */
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
    }

    public static class RomVersionInfo {
        @SerializedName("current_version")
        public String currentVersion;
        @SerializedName("latest_version")
        public String latestVersion;
        @SerializedName("description")
        public String description;
    }

    /** The toy's mode as the status query and the toy_data push give it. */
    public enum ToyStatusMode {
        /**
         * code is the server's number, and match compares it instead of ordinal(), so reordering
         * the constants does not change their codes.
         */
        STORY(0), MUSIC(1), TALK(2), FELLOW(3);

        public final int code;

        ToyStatusMode(int code) {
            this.code = code;
        }

        /** Null for a code of no mode (e.g. 6, sleeping). */
        public static ToyStatusMode match(int code) {
            // Linear scan of the constants; an unknown code gives null, and switching on that null
            // would throw, so callers must check first.
            for (ToyStatusMode mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            return null;
        }
    }

    public enum ToyStatusOnline {
        /**
         * Same scheme as ToyStatusMode: match gives null for any code other than 0, 1 and 2.
         */
        OFFLINE(0), ONLINE(1), SLEEP(2);

        public final int code;

        ToyStatusOnline(int code) {
            this.code = code;
        }

        public static ToyStatusOnline match(int code) {
            for (ToyStatusOnline status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }

    /** The keys of the toy's data: the status query asks for them, the toy_data push carries one. */
    public enum ToyQueryDataKey {
        /**
         * key is the text sent in queryData's keys list and compared with DataInfo.key; getStatus
         * uses the MODE_CHANGE key.
         */
        MODE_CHANGE("mode_change"), VOLUME("volume"), ALIVE("alive");

        public final String key;

        ToyQueryDataKey(String key) {
            this.key = key;
        }
    }

    // ---------------------------------------------------------------- pushes

    public static class Push {

        /**
         * The mail sits nested under the key mail; parse gives null for text that is not of this
         * shape.
         */
        public static class MailMsg {
            @SerializedName("mail")
            public MailInfo mail;

            public static MailMsg parse(String json) {
                return MsgEntity.parse(json, MailMsg.class);
            }
        }

        /** A member came into the group. */
        public static class EnterMsg {
            public static GroupMsg.MemberUpdateEvent toEvent(String json) {
                // The push text is read directly as a MemberUpdateInfo. The event's result stays
                // at its default 0, which marks data as that type.
                GroupMsg.MemberUpdateInfo info = MsgEntity.parse(json, GroupMsg.MemberUpdateInfo.class);
                if (info == null) {
                    return null;
                }
                GroupMsg.MemberUpdateEvent event = new GroupMsg.MemberUpdateEvent();
                event.data = info;
                return event;
            }
        }

        /** A member left the group (or was removed). */
        public static class QuitMsg {
            public static GroupMsg.MemberQuitEvent toEvent(String json) {
                // Same as EnterMsg, with a MemberQuitInfo in a MemberQuitEvent.
                GroupMsg.MemberQuitInfo info = MsgEntity.parse(json, GroupMsg.MemberQuitInfo.class);
                if (info == null) {
                    return null;
                }
                GroupMsg.MemberQuitEvent event = new GroupMsg.MemberQuitEvent();
                event.data = info;
                return event;
            }
        }

        public static class ApplyMsg {
            /**
             * These fields have no SerializedName, so Gson would use the field names action and
             * group as keys.
             */
            public String action;
            public JoinRequest group;
        }

        /** What GroupManager's group listeners hear (a join went through). */
        public static class GroupEvent {
        }

        /** The toy_data push: {"type":"toy_data","toy_id":..,"key":..,"data":{..}}. */
        public static class ToyData {
            public DataInfo info;

            public static ToyData fromJson(String json) {
                DataInfo info = MsgEntity.parse(json, DataInfo.class);
                // A push without a key is rejected along with unreadable text, since the key says
                // how to read data.
                if (info == null || info.key == null) {
                    return null;
                }
                ToyData toyData = new ToyData();
                toyData.info = info;
                return toyData;
            }
        }

        public static class DataInfo {
            @SerializedName("toy_id")
            public long toyId;
            /** A ToyQueryDataKey key. */
            @SerializedName("key")
            public String key;
            @SerializedName("data")
            public JsonObject data;
        }
    }

    /** Group member events posted on the EventBus. */
    public static class GroupMsg {

        /**
         * data is typed Object so the event can carry something other than a MemberUpdateInfo when
         * result is not 0.
         */
        public static class MemberUpdateEvent {
            /** 0 when data holds a MemberUpdateInfo. */
            public int result;
            public Object data;
        }

        /** Also the "enter" push as it comes. */
        public static class MemberUpdateInfo {
            @SerializedName("group_id")
            public long groupId;
            @SerializedName("member")
            public User member;
        }

        public static class MemberQuitEvent {
            /** 0 when data holds a MemberQuitInfo. */
            public int result;
            public Object data;
        }

        /** Also the "quit" push as it comes. */
        public static class MemberQuitInfo {
            @SerializedName("group_id")
            public long groupId;
            @SerializedName("member")
            public User member;
            @SerializedName("status")
            public int status;
            @SerializedName("action")
            public String action;
        }
    }
}
