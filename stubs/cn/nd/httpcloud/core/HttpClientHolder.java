// Stand-in for the maker's HTTP library (not served): the login's token, user id and account, kept in SharedPreferences.
package cn.nd.httpcloud.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.nd.httpcloud.HttpCloud;

public final class HttpClientHolder {

    private static final HttpClientHolder instance = new HttpClientHolder();

    private String token;
    private String userId;
    private String account;
    /** The context the values were read with; a new one (a new app process or test) reads them again. */
    private Context loadedFrom;

    private HttpClientHolder() {
    }

    public static HttpClientHolder getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context ctx = HttpCloud.getContext();
        return ctx == null ? null : ctx.getSharedPreferences("httpcloud", Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        Context ctx = HttpCloud.getContext();
        if (ctx == null || ctx == loadedFrom) {
            return;
        }
        SharedPreferences sp = prefs();
        token = sp.getString("token", "");
        userId = sp.getString("user_id", "");
        account = sp.getString("account", "");
        loadedFrom = ctx;
    }

    private void store(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public synchronized String getToken() {
        load();
        return token == null ? "" : token;
    }

    public synchronized void setToken(String token) {
        load();
        this.token = token;
        store("token", token);
    }

    public synchronized String getUserId() {
        load();
        return userId == null ? "" : userId;
    }

    public synchronized void setUserId(String userId) {
        load();
        this.userId = userId;
        store("user_id", userId);
    }

    public synchronized String getAccount() {
        load();
        return account == null ? "" : account;
    }

    public synchronized void setAccount(String account) {
        load();
        this.account = account;
        store("account", account);
    }

    /** The held token is the login; nothing reads a flag of its own. */
    public void setLoggedIn(boolean loggedIn) {
    }
}
