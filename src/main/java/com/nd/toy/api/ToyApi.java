/*
 * Wraps every toy cloud call behind static area objects (userApi, group, mailApi and the rest).
 * Each call builds a RequestParams with params and hands it to post. post wraps the ApiCallback in
 * an Answer, which on success uses reflection (answerType) to find the callback's declared type
 * argument and converts the answer's data text to it (parse). On failure, Answer separates
 * business errors (onError) from other failures (onFailure). Login and register go through
 * LoginAnswer instead, which stores the token, user id and account in the shared HttpClientHolder
 * before the caller hears anything, so later calls go out logged in. UserInfoAnswer, AccountAnswer
 * and the getStatus callback adapt an answer to other listener shapes.
 */
package com.nd.toy.api;

import android.content.Context;

import cn.nd.httpcloud.async.Endpoint;
import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.RequestCallback;
import cn.nd.httpcloud.async.abs.RequestParams;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;
import cn.nd.httpcloud.async.core.http.handler.ResponseHandler;
import cn.nd.httpcloud.core.HttpClientHolder;
import cn.nd.httpcloud.model.Account;
import cn.nd.httpcloud.model.UserInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.net.ApiEndpoints;
import com.nd.toy.api.net.ApiRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The client of the toy cloud: one object per server area, each method one call of
 * {@link ApiEndpoints} whose answer ("data") is parsed into the type the callback names.
 */
public final class ToyApi {

    /**
     * Separate from MsgEntity's instance; parse uses it for typed answers and alarmParams uses it
     * to turn an Alarm into fields.
     */
    static final Gson gson = new Gson();

    /**
     * The area objects hold no state, so one shared instance of each serves every caller.
     */
    public static final UserApi userApi = new UserApi();
    public static final GroupApi group = new GroupApi();
    public static final MailApi mailApi = new MailApi();
    public static final AlbumApi album = new AlbumApi();
    public static final ToyControlApi toy = new ToyControlApi();
    public static final AlarmApi alarms = new AlarmApi();
    public static final RadioApi radio = new RadioApi();
    public static final FeedbackApi feedbackApi = new FeedbackApi();

    /** The password login, which ApiEndpoints does not list. */
    static final Endpoint login = new Endpoint("login", "/v1/account");

    /** Binding a phone to the logged-in account, which ApiEndpoints does not list. */
    public static final Endpoint userBindPhone = new Endpoint("user/bindPhone", "/v1/talk");

    private ToyApi() {
    }

    /**
     * Returns whatever ToyApiContext.context holds; nothing in this class sets it.
     */
    public static Context getContext() {
        return ToyApiContext.context;
    }

    /** Key/value pairs of the request body. */
    public static RequestParams params(Object... keyValues) {
        RequestParams params = new RequestParams();
        // Reads key/value pairs, so with an odd count the last key has no value and is dropped:
        // params("a", 1, "b") puts only a=1. Keys must be Strings, or the cast throws
        // ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /** Sends the call; the answer goes to the callback on the main thread. */
    public static void post(Endpoint endpoint, RequestParams params, ApiCallback<?> callback) {
        // With a null callback the call is still sent, but no one hears the answer.
        send(endpoint, params, callback == null ? null : new Answer(callback));
    }

    public static void send(Endpoint endpoint, RequestParams params, RequestCallback callback) {
        // A new Call is made for each send, so no request object is shared between calls.
        new Call(endpoint).send(params, callback);
    }

    /**
     * Lets ToyApi run ApiRequest's execute for any endpoint through send.
     */
    static final class Call extends ApiRequest {
        Call(Endpoint endpoint) {
            super(endpoint);
        }

        void send(RequestParams params, RequestCallback callback) {
            execute(params, callback);
        }
    }

    /** Parses the answer's data into the callback's type argument and hands it on. */
    static final class Answer implements RequestCallback {
        final ApiCallback<Object> callback;

        @SuppressWarnings("unchecked")
        Answer(ApiCallback<?> callback) {
            // The cast is unchecked. It holds because parse builds the result from answerType of
            // this same callback, so onSuccess receives an object of the callback's T.
            this.callback = (ApiCallback<Object>) callback;
        }

        @Override
        public void onSuccess() {
            // A success without content reaches the callback as null, whatever its T.
            callback.onSuccess(null);
        }

        @Override
        public void onSuccess(ResponseContent content) {
            Object result;
            try {
                // For example, a callback declared as ApiCallback<MsgEntity.User> gets data
                // {"user_id":7} as a User with userId 7. Text that cannot be read as that type
                // becomes onFailure(-1), and onSuccess is not called.
                result = parse(content.data, answerType(callback));
            } catch (JsonParseException e) {
                callback.onFailure(-1);
                return;
            }
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(ErrorObject error) {
            // Only business errors carry the server's message, through onError. With the default
            // onError, both paths end in onFailure with the code.
            if (error.cause == ErrorObject.ErrorCause.BUSINESS_ERROR_CODE) {
                callback.onError(error.code, error.msg);
            } else {
                callback.onFailure(error.code);
            }
        }
    }

    /** The T of the ApiCallback&lt;T&gt; the callback's class extends; String when not named. */
    static Type answerType(Object callback) {
        // Walks up from the callback's own class toward ApiCallback, so a subclass of a subclass
        // is found too.
        Class<?> cls = callback.getClass();
        while (cls != null && cls != ApiCallback.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == ApiCallback.class) {
                // A wildcard or type variable is not a usable type, so it falls back to String.
                // For class Foo<T> extends ApiCallback<T> and class Bar extends Foo<User>, the
                // walk reaches Foo's ApiCallback<T> and returns String, not User.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
            }
            cls = cls.getSuperclass();
        }
        // Reached when no superclass names ApiCallback with a type argument, for example a class
        // extending the raw ApiCallback.
        return String.class;
    }

    /** A string answer as its text, any other JSON as its text when the callback wants a String. */
    static Object parse(String data, Type type) {
        if (data == null) {
            return null;
        }
        // For a String callback, a JSON string is unwrapped and a number or boolean becomes its
        // text: "ok" in quotes gives ok and 42 gives the text 42. An object, an array or JSON null
        // is not a primitive, so it is passed on as the original text. Malformed text throws here,
        // and Answer turns that into onFailure(-1).
        if (type == String.class) {
            JsonElement json = JsonParser.parseString(data);
            return json.isJsonPrimitive() ? json.getAsString() : data;
        }
        // Any other type goes to Gson, which throws JsonSyntaxException, a JsonParseException, on
        // a mismatch; Answer turns that into onFailure(-1).
        return gson.fromJson(data, type);
    }

    // ---------------------------------------------------------------- user area

    public static final class UserApi {

        /** The answer of getUserInfo as the account. */
        public interface Callback {
            void onSuccess(Account account);

            void onFailure(String msg, int code);
        }

        /** The answer of getUserInfo as the profile. */
        public interface UserInfoListener {
            void onUserInfo(UserInfo userInfo);

            void onUserInfoFailed(String error, int errorCode);
        }

        /**
         * Logs in with the password as typed (it is sent encoded, as registering stores it); the
         * token and user id are kept for the following calls before the handler hears of it.
         */
        public void login(String appKey, final String account, String password, final ResponseHandler handler) {
            // handler goes into LoginAnswer as a RequestCallback, so it receives the raw
            // ResponseContent, not a parsed object.
            send(login, params("app_key", appKey, "account", account, "password", PasswordEncoder.encode(password)),
                    new LoginAnswer(account, handler));
        }

        /** userId 0 asks for the logged-in user. */
        public void getUserInfo(long userId, ApiCallback<?> callback) {
            // The three getUserInfo overloads send the same request and differ only in how the
            // answer reaches the caller; here its type follows the callback's declared T.
            post(ApiEndpoints.userDetail, params("user_id", userId), callback);
        }

        public void getUserInfo(long userId, UserInfoListener listener) {
            // UserInfoAnswer declares JsonObject, so Answer parses data into a JsonObject before
            // UserInfoAnswer builds the UserInfo.
            post(ApiEndpoints.userDetail, params("user_id", userId), new UserInfoAnswer(listener));
        }

        public void getUserInfo(long userId, Callback callback) {
            // AccountAnswer keeps only user_id and the mobile number from the answer.
            post(ApiEndpoints.userDetail, params("user_id", userId), new AccountAnswer(callback));
        }

        /** The push socket's session key. */
        public void getSessionKey(ApiCallback<?> callback) {
            post(ApiEndpoints.wsLogin, params(), callback);
        }

        public void sendSmsCode(String phone, ApiCallback<?> callback) {
            post(ApiEndpoints.authCode, params("phone", phone), callback);
        }

        /** Answers the new user id; the login the answer carries is kept as the login's is. */
        public void register(String phone, String code, String password, String nickName, ApiCallback<?> callback) {
            // Because the handler inside LoginAnswer is an Answer, LoginAnswer rewrites data to
            // the new user id before the callback's type is applied.
            send(ApiEndpoints.phoneRegister,
                    params("phone", phone, "code", code, "password", password, "nick_name", nickName),
                    new LoginAnswer(phone, new Answer(callback)));
        }

        /** Empty values stay as they are; answers the user. */
        public void updateInfo(String nickName, String icon, ApiCallback<?> callback) {
            post(ApiEndpoints.userUpdate, params("nick_name", nickName, "icon", icon), callback);
        }

        /** Registers this phone (the client info) for pushes. */
        public void upload(Object clientInfo, ApiCallback<?> callback) {
            post(ApiEndpoints.userSetJPushId, params("client", clientInfo), callback);
        }
    }

    /**
     * Stores the login from an answer, then passes the answer on to handler. handler is either the
     * caller's RequestCallback (login) or an Answer (register).
     */
    static final class LoginAnswer implements RequestCallback {
        final String account;
        final RequestCallback handler;

        LoginAnswer(String account, RequestCallback handler) {
            this.account = account;
            this.handler = handler;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(ResponseContent content) {
            // data must be an object with token and user_id; otherwise this throws before anything
            // is stored, and handler hears nothing.
            JsonObject data = JsonParser.parseString(content.data).getAsJsonObject();
            HttpClientHolder holder = HttpClientHolder.getInstance();
            // The token, user id and account are set before handler runs, so any call the handler
            // starts already carries them.
            holder.setToken(data.get("token").getAsString());
            holder.setUserId(data.get("user_id").getAsString());
            holder.setAccount(account);
            if (handler instanceof Answer) { // the register's callback hears the new user id
                // Replaces data with the bare id text, so {"token": …, "user_id": 42} becomes 42.
                // Answer's parse then gives an ApiCallback<String> the text 42, or an
                // ApiCallback<Long> the number 42.
                content.data = data.get("user_id").getAsString();
            }
            if (handler != null) {
                handler.onSuccess(content);
            }
        }

        @Override
        public void onFailure(ErrorObject error) {
            // A failure leaves the holder untouched, so any earlier stored login stays as it was.
            if (handler != null) {
                handler.onFailure(error);
            }
        }
    }

    static final class UserInfoAnswer extends ApiCallback<JsonObject> {
        final UserApi.UserInfoListener listener;

        UserInfoAnswer(UserApi.UserInfoListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(JsonObject data) {
            UserInfo info = null;
            if (data != null) {
                info = new UserInfo();
                // user_id is read without a check, so an answer missing it throws; the text fields
                // may come out null.
                info.userId = data.get("user_id").getAsLong();
                info.nickName = text(data, "nick_name");
                info.mobile = text(data, "mobile");
            }
            // An answer with null data still calls onUserInfo, with null.
            listener.onUserInfo(info);
        }

        @Override
        public void onFailure(int code) {
            // The failure text is always empty here; only the code carries information.
            listener.onUserInfoFailed("", code);
        }
    }

    static final class AccountAnswer extends ApiCallback<JsonObject> {
        final UserApi.Callback callback;

        AccountAnswer(UserApi.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JsonObject data) {
            Account account = null;
            if (data != null) {
                account = new Account();
                // As in UserInfoAnswer, user_id is required; the mobile number becomes
                // phoneNumber.
                account.userId = data.get("user_id").getAsLong();
                account.phoneNumber = text(data, "mobile");
            }
            callback.onSuccess(account);
        }

        @Override
        public void onFailure(int code) {
            callback.onFailure("", code);
        }
    }

    /**
     * An absent key and a JSON null both give null, where get(key).getAsString() would throw on an
     * absent key.
     */
    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---------------------------------------------------------------- group area

    public static final class GroupApi {

        /** The group of the logged-in user. */
        public void getDetail(ApiCallback<?> callback) {
            // Same endpoint as the overload below; leaving out group_id is what selects the user's
            // own group.
            post(ApiEndpoints.groupDetail, params(), callback);
        }

        public void getDetail(long groupId, ApiCallback<?> callback) {
            post(ApiEndpoints.groupDetail, params("group_id", groupId), callback);
        }

        /** The join requests waiting for the owner. */
        public void fetchList(ApiCallback<?> callback) {
            post(ApiEndpoints.groupQueryApply, params(), callback);
        }

        public void quit(long groupId, ApiCallback<?> callback) {
            post(ApiEndpoints.groupQuit, params("group_id", groupId), callback);
        }

        public void dismiss(long groupId, ApiCallback<?> callback) {
            post(ApiEndpoints.groupDismiss, params("group_id", groupId), callback);
        }

        /** Null values stay as they are; answers the new name and image. */
        public void updateGroup(long groupId, String name, String imageUrl, ApiCallback<?> callback) {
            post(ApiEndpoints.groupUpdate, params("group_id", groupId, "group_name", name, "url", imageUrl), callback);
        }

        /** result 1 accepts, 0 rejects; msgId is the message-center message of the request (0 when none). */
        public void handleJoinRequest(long applyId, int result, long msgId, ApiCallback<?> callback) {
            post(ApiEndpoints.groupProcessApply, params("apply_id", applyId, "result", result, "msg_id", msgId), callback);
        }

        public void searchGroup(long groupId, ApiCallback<?> callback) {
            post(ApiEndpoints.groupSearch, params("group_id", groupId), callback);
        }

        public void applyJoinGroup(long groupId, String remark, ApiCallback<?> callback) {
            post(ApiEndpoints.groupApplyJoin, params("group_id", groupId, "remark", remark), callback);
        }

        /** Answers the invite code. */
        public void getInviteInfo(long groupId, ApiCallback<?> callback) {
            post(ApiEndpoints.groupInviteCode, params("group_id", groupId), callback);
        }
    }

    // ---------------------------------------------------------------- mail area

    public static final class MailApi {

        /** The group's mails sent between the two times (seconds; -1011 leaves a side open: the newest ones). */
        public void getMailList(long startTime, long endTime, ApiCallback<?> callback) {
            post(ApiEndpoints.mailQuery, params("start_time", startTime, "end_time", endTime), callback);
        }

        /** Marks the mails received. */
        public void confirmMails(List<MsgEntity.MailInfo> mails, ApiCallback<?> callback) {
            // Sends only the mail ids, in list order, as built by mailIds.
            post(ApiEndpoints.mailMark, params("mail_ids", mailIds(mails)), callback);
        }

        /** Answers the mail id. */
        public void sendMail(long receiverId, String url, int duration, ApiCallback<?> callback) {
            post(ApiEndpoints.mailSend, params("receiver_id", receiverId, "url", url, "duration", duration), callback);
        }

        /** Collects the mails under the remark; answers the collection id. */
        public void collectMails(String remark, List<MsgEntity.MailInfo> mails, ApiCallback<?> callback) {
            post(ApiEndpoints.mailFavAdd, params("remark", remark, "mail_ids", mailIds(mails)), callback);
        }

        public void getFavorites(int page, int size, ApiCallback<?> callback) {
            // page and size go out as given; the answer is one page, the shape FavMailResult
            // holds.
            post(ApiEndpoints.mailFavPage, params("page", page, "size", size), callback);
        }

        public void deleteFavorite(long favId, ApiCallback<?> callback) {
            post(ApiEndpoints.mailFavDelete, params("id", favId), callback);
        }

        public void renameMail(long favId, String remark, ApiCallback<?> callback) {
            post(ApiEndpoints.mailFavUpdate, params("id", favId, "remark", remark), callback);
        }

        public void getFavoriteMails(long favId, ApiCallback<?> callback) {
            post(ApiEndpoints.mailFavGet, params("id", favId), callback);
        }

        public void sendMessage(String type, String content, ApiCallback<?> callback) {
            post(ApiEndpoints.vmailSend, params("type", type, "content", content), callback);
        }

        /** Clears the user's chat history on the server. */
        public void clearHistory(ApiCallback<?> callback) {
            post(ApiEndpoints.vmailMark, params(), callback);
        }
    }

    /**
     * Keeps list order and duplicates. An empty list gives an empty id list, and a null list
     * throws NullPointerException in the loop.
     */
    static List<Long> mailIds(List<MsgEntity.MailInfo> mails) {
        List<Long> ids = new java.util.ArrayList<Long>();
        for (MsgEntity.MailInfo mail : mails) {
            ids.add(mail.mailId);
        }
        return ids;
    }

    // ---------------------------------------------------------------- album area

    public static final class AlbumApi {

        /** source "0" the system's albums, "1" the user's own, "2" the favourites. */
        public void getAlbums(String source, int type, int page, String keyword, ApiCallback<?> callback) {
            post(ApiEndpoints.albumQuery,
                    params("source", source, "type", type, "page", page, "keyword", keyword), callback);
        }

        /** The recommended albums of a type. */
        public void getAlbums(String type, ApiCallback<?> callback) {
            // type arrives as text but is sent as a number, so text that is not an integer throws
            // NumberFormatException before any request goes out. source is the fixed value rec
            // here.
            post(ApiEndpoints.albumQuery, params("source", "rec", "type", Integer.parseInt(type)), callback);
        }

        public void getMediaList(long albumId, long userId, ApiCallback<?> callback) {
            post(ApiEndpoints.albumDetail, params("album_id", albumId, "user_id", userId), callback);
        }

        public void addMedia(long albumId, long mediaId, ApiCallback<?> callback) {
            post(ApiEndpoints.albumAddMedia, params("album_id", albumId, "media_id", mediaId), callback);
        }

        public void addMedia(String albumId, long mediaId, ApiCallback<?> callback) {
            // The same conversion applies to the id: a non-numeric albumId throws before anything
            // is sent.
            addMedia(Long.parseLong(albumId), mediaId, callback);
        }

        public void removeMedia(long albumId, long mediaId, ApiCallback<?> callback) {
            post(ApiEndpoints.albumDelMedia, params("album_id", albumId, "media_id", mediaId), callback);
        }

        public void removeMedia(String albumId, long mediaId, ApiCallback<?> callback) {
            removeMedia(Long.parseLong(albumId), mediaId, callback);
        }

        /** Answers the album id. */
        public void createAlbum(String name, String cover, String tag, int type, int editable, ApiCallback<?> callback) {
            post(ApiEndpoints.albumAdd, params("name", name, "cover", cover, "tag", tag, "type", type,
                    "editable", editable), callback);
        }

        public void search(String keyword, int page, ApiCallback<?> callback) {
            post(ApiEndpoints.mediaQuery, params("keyword", keyword, "page", page), callback);
        }

        /** Answers the media id. */
        public void uploadLocalMedia(String title, String url, String tag, int type, int duration, ApiCallback<?> callback) {
            post(ApiEndpoints.mediaAdd, params("title", title, "url", url, "tag", tag, "type", type,
                    "duration", duration), callback);
        }
    }

    // ---------------------------------------------------------------- toy area

    public static final class ToyControlApi {

        public void getToyInfo(long toyId, ApiCallback<?> callback) {
            post(ApiEndpoints.toyDetail, params("toy_id", toyId), callback);
        }

        /** The toy that took this bind code; answers toy_id 0 until one did. */
        public void bindToy(String bindCode, ApiCallback<?> callback) {
            post(ApiEndpoints.toyFind, params("code", bindCode), callback);
        }

        /** Empty values stay as they are; answers the toy. */
        public void updateInfo(long toyId, String nickName, String icon, ApiCallback<?> callback) {
            post(ApiEndpoints.toyUpdate, params("toy_id", toyId, "nick_name", nickName, "icon", icon), callback);
        }

        public void updateInfo(long toyId, String nickName, String icon, int gender, String birthday,
                               String province, String city, double latitude, double longitude, ApiCallback<?> callback) {
            // This overload sends every profile field, while the shorter one sends only the name
            // and icon.
            post(ApiEndpoints.toyUpdate, params("toy_id", toyId, "nick_name", nickName, "icon", icon,
                    "gender", gender, "birthday", birthday, "province", province, "city", city,
                    "lat", latitude, "lng", longitude), callback);
        }

        /** The toy's data under the ToyQueryDataKey keys. */
        public void queryData(long toyId, List<String> keys, ApiCallback<?> callback) {
            // The keys go out as one list field, so one call can ask for several keys.
            post(ApiEndpoints.toyQueryData, params("toy_id", toyId, "keys", keys), callback);
        }

        /** queryData of the mode: first hears whether it succeeded and the MODE_CHANGE value, then callback the answer. */
        public void getStatus(long toyId, final com.nd.hellotoy.fragment.toy.ModeValueCallback first,
                              final ApiCallback<com.nd.toy.api.request.toy.ToyStatusQuery.Result> callback) {
            final String key = MsgEntity.ToyQueryDataKey.MODE_CHANGE.key;
            // Asks for MODE_CHANGE only. The anonymous callback declares ToyStatusQuery.Result,
            // which answerType finds, so res arrives already parsed.
            queryData(toyId, java.util.Collections.singletonList(key),
                    new ApiCallback<com.nd.toy.api.request.toy.ToyStatusQuery.Result>() {
                        @Override
                        public void onSuccess(com.nd.toy.api.request.toy.ToyStatusQuery.Result res) {
                            JsonObject mode = null;
                            // Guards against a null result or list and stops at the first entry
                            // with the MODE_CHANGE key. With no such entry, mode stays null, but
                            // first still hears success.
                            for (int i = 0; res != null && res.data != null && i < res.data.size(); i++) {
                                if (key.equals(res.data.get(i).key)) {
                                    mode = res.data.get(i).value;
                                    break;
                                }
                            }
                            // On both paths, first hears before callback.
                            first.onPostExecute(true, mode);
                            callback.onSuccess(res);
                        }

                        @Override
                        public void onFailure(int code) {
                            // Business errors also end here through the default onError, so first
                            // hears false for them too.
                            first.onPostExecute(false, null);
                            callback.onFailure(code);
                        }
                    });
        }

        /** mode: a ToyStatusMode code, or 6 to sleep. */
        public void switchMode(long toyId, int mode, ApiCallback<?> callback) {
            post(ApiEndpoints.toyChangeMode, params("toy_id", toyId, "mode", mode), callback);
        }

        /** action 0 play/pause, -1 previous, 1 next. */
        public void playControl(long toyId, int action, ApiCallback<?> callback) {
            post(ApiEndpoints.toyControlPlay, params("toy_id", toyId, "action", action), callback);
        }

        public void playMedia(long toyId, long mediaId, int type, ApiCallback<?> callback) {
            post(ApiEndpoints.toyPlayMedia, params("toy_id", toyId, "media_id", mediaId, "type", type), callback);
        }

        public void playAlbum(long toyId, long albumId, int type, ApiCallback<?> callback) {
            post(ApiEndpoints.toyChangeAlbum, params("toy_id", toyId, "album_id", albumId, "type", type), callback);
        }

        public void setConfig(long toyId, String key, String value, ApiCallback<?> callback) {
            post(ApiEndpoints.toyChangeSetting, params("toy_id", toyId, "key", key, "value", value), callback);
        }

        public void getConfig(long toyId, String key, ApiCallback<?> callback) {
            // Wraps the single key in a one-element list, so both overloads send keys the same
            // way.
            getConfig(toyId, java.util.Collections.singletonList(key), callback);
        }

        public void getConfig(long toyId, List<String> keys, ApiCallback<?> callback) {
            post(ApiEndpoints.toySetting, params("toy_id", toyId, "keys", keys), callback);
        }

        public void getRomVersion(long toyId, ApiCallback<?> callback) {
            post(ApiEndpoints.toyVersion, params("toy_id", toyId), callback);
        }

        public void upgradeRom(long toyId, String version, ApiCallback<?> callback) {
            post(ApiEndpoints.toyUpgrade, params("toy_id", toyId, "version", version), callback);
        }

        public void getThemeList(ApiCallback<?> callback) {
            post(ApiEndpoints.toyThemeList, params(), callback);
        }

        public void getCurrentTheme(long toyId, ApiCallback<?> callback) {
            post(ApiEndpoints.toyTheme, params("toy_id", toyId), callback);
        }

        public void switchTheme(long toyId, int themeId, ApiCallback<?> callback) {
            post(ApiEndpoints.toyChangeTheme, params("toy_id", toyId, "theme_id", themeId), callback);
        }

        /** Has the toy download the theme (type 1). */
        public void sendCommand(long toyId, int themeId, int type, ApiCallback<?> callback) {
            // The theme id goes out under the key id, not theme_id as in switchTheme.
            post(ApiEndpoints.toyNotifyDownload, params("toy_id", toyId, "id", themeId, "type", type), callback);
        }
    }

    // ---------------------------------------------------------------- alarm area

    public static final class AlarmApi {

        public void getAlarmList(long userId, ApiCallback<?> callback) {
            post(ApiEndpoints.alarmQuery, params("user_id", userId), callback);
        }

        public void add(MsgEntity.Alarm alarm, ApiCallback<?> callback) {
            // add and updateAlarm send the same fields from alarmParams; which alarm to modify
            // comes from the alarm's own id field.
            post(ApiEndpoints.alarmAdd, alarmParams(alarm), callback);
        }

        public void updateAlarm(MsgEntity.Alarm alarm, ApiCallback<?> callback) {
            post(ApiEndpoints.alarmModify, alarmParams(alarm), callback);
        }

        public void deleteAlarm(long alarmId, ApiCallback<?> callback) {
            post(ApiEndpoints.alarmDel, params("id", alarmId), callback);
        }

        public void getBellList(ApiCallback<?> callback) {
            post(ApiEndpoints.alarmEventList, params(), callback);
        }

        /** Adds a recorded bell: the URL of the uploaded sound and its name. */
        public void setBellName(String url, String name, ApiCallback<?> callback) {
            post(ApiEndpoints.alarmAddEvent, params("name", name, "url", url), callback);
        }

        public void deleteBell(int bellId, ApiCallback<?> callback) {
            post(ApiEndpoints.alarmDelEvent, params("id", bellId), callback);
        }
    }

    /** The alarm's own fields, under its JSON names. */
    static RequestParams alarmParams(MsgEntity.Alarm alarm) {
        RequestParams params = new RequestParams();
        // Gson's tree uses the SerializedName keys and by default leaves out null fields. A null
        // tag or repeatDays is therefore not sent, while numeric fields always are, even at 0.
        for (java.util.Map.Entry<String, JsonElement> field : gson.toJsonTree(alarm).getAsJsonObject().entrySet()) {
            // Values go in as JsonElement objects, not as plain strings or numbers.
            params.put(field.getKey(), field.getValue());
        }
        return params;
    }

    // ---------------------------------------------------------------- radio area

    public static final class RadioApi {

        public void getRadioList(String keyword, int page, ApiCallback<?> callback) {
            post(ApiEndpoints.fmQuery, params("keyword", keyword, "page", page), callback);
        }

        public void getSubscribedList(long toyId, ApiCallback<?> callback) {
            post(ApiEndpoints.fmQuerySub, params("toy_id", toyId), callback);
        }

        /** force 1 replaces the toy's subscription (error 2122 names it when force is 0). */
        public void subscribe(long fmId, long toyId, int force, ApiCallback<?> callback) {
            post(ApiEndpoints.fmSubscribe, params("radio_id", fmId, "toy_id", toyId, "force", force), callback);
        }

        public void unsubscribe(long fmId, long toyId, ApiCallback<?> callback) {
            post(ApiEndpoints.fmCancel, params("radio_id", fmId, "toy_id", toyId), callback);
        }

        /** The programmes of a channel, a page at a time. */
        public void getMediaList(long fmId, int page, int size, ApiCallback<?> callback) {
            post(ApiEndpoints.fmDetail, params("radio_id", fmId, "page", page, "size", size), callback);
        }

        /** The comments of a programme, a page at a time. */
        public void getComments(long mediaId, int page, int size, ApiCallback<?> callback) {
            post(ApiEndpoints.fmPageReply, params("media_id", mediaId, "page", page, "size", size), callback);
        }

        public void addComment(long mediaId, String content, ApiCallback<?> callback) {
            post(ApiEndpoints.fmReply, params("media_id", mediaId, "content", content), callback);
        }

        /** Answers 1 when the programme is now liked, 0 when not. */
        public void toggleLike(long mediaId, ApiCallback<?> callback) {
            post(ApiEndpoints.fmLike, params("media_id", mediaId), callback);
        }
    }

    // ---------------------------------------------------------------- feedback and contacts

    public static final class FeedbackApi {

        /** Answers {"count": replies not yet read}. */
        public void query(ApiCallback<?> callback) {
            post(ApiEndpoints.systemCheckReply, params(), callback);
        }

        /** Marks the replies read (the feedback page's call, which reads no answer). */
        public void markAllRead(RequestCallback callback) {
            // Uses send, not post, so the callback is a raw RequestCallback and no Answer parsing
            // happens.
            send(ApiEndpoints.systemMarkAllReply, params(), callback);
        }
    }

    public static final class Contact {

        private Contact() {
        }

        /** Answers the new contact's id. */
        public static void sendInvite(int type, String id, String name, ApiCallback<?> callback) {
            post(ApiEndpoints.contactAdd, params("type", type, "id", id, "name", name), callback);
        }

        public static void fetchRecent(int type, ApiCallback<?> callback) {
            post(ApiEndpoints.contactQuery, params("type", type), callback);
        }
    }
}
