// Stand-in for the toy cloud's account and user calls: SMS codes, register, login, socket keys, profile, push log.
package com.nd.toycloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.nd.toycloud.ToyCloudServer.fail;

final class AccountArea {

    final ToyCloudServer s;
    final Records db;
    final Random random = new Random();

    AccountArea(ToyCloudServer s) {
        this.s = s;
        this.db = s.db;
        s.open("/v1/account/authCode", this::authCode);
        s.open("/v1/account/phoneRegister", this::phoneRegister);
        s.open("/v1/account/updatePassword2", this::updatePassword);
        s.open("/v1/account/3rdLogin", this::login3rd);
        s.route("/v1/account/wsLogin", this::wsLogin);
        s.open("/v1/account/login", this::login);
        s.route("/v1/talk/user/detail", this::userDetail);
        s.route("/v1/talk/user/update", this::userUpdate);
        s.route("/v1/talk/user/setJPushId", this::setClient);
        s.route("/v1/talk/user/bindPhone", this::bindPhone);
        s.route("/v1/talk/user/getPushLog", this::getPushLog);
        s.route("/v1/talk/user/pageSubPushLog", this::pageSubPushLog);
        s.route("/v1/talk/user/readPushLog", this::readPushLog);
        s.route("/v1/talk/position/report", this::positionReport);
    }

    /** Issues a 6-digit code for the phone; tests read it with lastSmsCode. */
    Object authCode(ToyCloudServer.Call c) {
        String phone = c.string("phone");
        if (phone.isEmpty()) {
            throw fail(ToyCloudServer.ERR_PARAM, "手机号为空");
        }
        db.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return "ok";
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(db.smsCodes.get(phone))) {
            throw fail(ToyCloudServer.ERR_SMS_CODE, "验证码错误");
        }
        db.smsCodes.remove(phone);
    }

    Object phoneRegister(ToyCloudServer.Call c) {
        String phone = c.string("phone");
        if (db.userByPhone(phone) != null) {
            throw fail(ToyCloudServer.ERR_REGISTERED, "手机号已注册");
        }
        checkCode(phone, c.string("code"));
        return logIn(db.newUser(phone, c.string("password"), c.string("nick_name")), c.user());
    }

    /** Binds a phone to the caller's (WeChat) account: the code, a phone not taken, a password. */
    Object bindPhone(ToyCloudServer.Call c) {
        String phone = c.string("phone");
        if (db.userByPhone(phone) != null) {
            throw fail(ToyCloudServer.ERR_PHONE_BOUND, "手机号码已被绑定");
        }
        checkCode(phone, c.string("code"));
        c.user().mobile = phone;
        c.user().password = c.string("password");
        return c.user();
    }

    /** Keeps the phone's client info the app reports at start. */
    Object setClient(ToyCloudServer.Call c) {
        db.clients.put(c.user().userId, c.body.has("client") && c.body.get("client").isJsonObject()
                ? c.body.getAsJsonObject("client") : new JsonObject());
        return "ok";
    }

    Object updatePassword(ToyCloudServer.Call c) {
        Records.User u = db.userByPhone(c.string("phone"));
        if (u == null) {
            throw fail(ToyCloudServer.ERR_NO_ACCOUNT, "账号不存在");
        }
        checkCode(u.mobile, c.string("code"));
        u.password = c.string("password");
        return "ok";
    }

    Object login(ToyCloudServer.Call c) {
        Records.User u = db.userByPhone(c.string("account"));
        if (u == null) {
            throw fail(ToyCloudServer.ERR_NO_ACCOUNT, "账号不存在");
        }
        if (!u.password.equals(c.string("password"))) {
            throw fail(ToyCloudServer.ERR_PASSWORD, "密码错误");
        }
        return logIn(u, c.user());
    }

    /** WeChat sign-in: the account is keyed by the auth code's user. */
    Object login3rd(ToyCloudServer.Call c) {
        String openId = "wx:" + c.string("code");
        Records.User u = db.userByPhone(openId);
        if (u == null) {
            u = db.newUser(openId, "", "微信用户");
            u.mobile = "";
            u.icon = openId;
        }
        return logIn(u, c.user());
    }

    /**
     * A new token; the old login's sockets get the doubleLogin push and its token stops working. The phone that
     * holds the login (as registering leaves it) logging in again keeps it.
     */
    private Object logIn(Records.User u, Records.User caller) {
        if (u.token != null && u != caller) {
            JsonObject bye = ToyCloudServer.obj("type", "disconnect", "Subtype", "doubleLogin");
            s.pushTo(u.userId, bye);
            db.socketKeys.values().removeIf(id -> id == u.userId);
        }
        u.token = u == caller ? u.token : UUID.randomUUID().toString().replace("-", "");
        return ToyCloudServer.obj("token", u.token, "uid", u.userId, "user_id", u.userId, "account", u.mobile);
    }

    Object wsLogin(ToyCloudServer.Call c) {
        String key = UUID.randomUUID().toString().replace("-", "");
        db.socketKeys.put(key, c.user().userId);
        return key;
    }

    /** userId 0 (or none) is the caller. */
    Object userDetail(ToyCloudServer.Call c) {
        long id = c.longValue("user_id");
        Records.User u = db.users.get(id == 0 ? c.user().userId : id);
        if (u == null) {
            throw fail(ToyCloudServer.ERR_NOT_FOUND, "用户不存在");
        }
        return u;
    }

    Object userUpdate(ToyCloudServer.Call c) {
        Records.User u = c.user();
        if (!c.string("nick_name").isEmpty()) {
            u.nickName = c.string("nick_name");
        }
        if (!c.string("icon").isEmpty()) {
            u.icon = c.string("icon");
        }
        return u;
    }

    /** One summary a sender (MessageSummary keys): latest time and title, unread count. */
    Object getPushLog(ToyCloudServer.Call c) {
        JsonArray out = new JsonArray();
        List<Long> senders = new ArrayList<>();
        for (JsonObject m : db.where("pushlog", "msg_to", c.user().userId)) {
            long from = m.get("msg_from").getAsLong();
            if (!senders.contains(from)) {
                senders.add(from);
            }
        }
        for (long from : senders) {
            JsonObject last = null;
            int unread = 0;
            for (JsonObject m : db.where("pushlog", "msg_to", c.user().userId)) {
                if (m.get("msg_from").getAsLong() == from) {
                    last = m;
                    unread += m.get("read").getAsInt() == 0 ? 1 : 0;
                }
            }
            out.add(ToyCloudServer.obj("msg_from", from, "msg_title", last.get("msg_title").getAsString(),
                    "add_time", last.get("msg_time").getAsLong(), "unread_cnt", unread));
        }
        return out;
    }

    /** A page of a sender's messages (PushLogMessage keys), newest first; page counts from 1. */
    Object pageSubPushLog(ToyCloudServer.Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : db.where("pushlog", "msg_to", c.user().userId)) {
            if (m.get("msg_from").getAsLong() == c.longValue("sender")) {
                all.add(0, m);
            }
        }
        int size = c.has("size") ? c.intValue("size") : 10;
        int from = Math.max(0, (Math.max(1, c.intValue("page")) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return ToyCloudServer.obj("count", all.size(), "list", page);
    }

    Object readPushLog(ToyCloudServer.Call c) {
        for (JsonObject m : db.where("pushlog", "msg_to", c.user().userId)) {
            if (m.get("msg_from").getAsLong() == c.longValue("sender")) {
                m.addProperty("read", 1);
            }
        }
        return "ok";
    }

    Object positionReport(ToyCloudServer.Call c) {
        JsonObject p = c.body.deepCopy();
        p.addProperty("user_id", c.user().userId);
        db.table("position").values().removeIf(o -> o.get("user_id").getAsLong() == c.user().userId);
        return db.insert("position", p);
    }
}
