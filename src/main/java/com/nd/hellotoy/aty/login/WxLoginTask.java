/*
 * Runs the third-party login off the main thread. It posts the WeChat code as JSON to the login3rd
 * endpoint and parses the reply. On code 0 it stores the token, user id and phone number in
 * HttpClientHolder. onPostExecute then posts the Result on the main thread, so subscribers see it
 * only after the holder is filled.
 */
package com.nd.hellotoy.aty.login;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.toy.api.net.ApiEndpoints;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import cn.nd.httpcloud.HttpCloud;
import cn.nd.httpcloud.async.abs.RequestParams;
import cn.nd.httpcloud.core.HttpClientHolder;
import cn.nd.httpcloud.model.LoginInfo;
import de.greenrobot.event.EventBus;

/**
 * Logs in with a WeChat auth code (3rdLogin) and keeps the login as a password login does; the
 * outcome goes out on EventBus as a Result.
 */
public class WxLoginTask extends AsyncTask<String, Void, WxLoginTask.Result> {

    public static class Result {
        /**
         * Stays false for a non-zero server code and for any I/O or parsing error. loginInfo is
         * meaningful only when this is true.
         */
        public boolean success;
        public LoginInfo loginInfo;
    }

    @Override
    protected Result doInBackground(String... codes) {
        Result result = new Result();
        try {
            HttpURLConnection conn = HttpCloud.open(HttpCloud.getConfig().server + ApiEndpoints.login3rd.getPath(), "POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                // The task must be executed with at least one code; only codes[0] is sent, and
                // with no code at all this throws and the login counts as failed.
                out.write(new RequestParams().put("code", codes[0]).toJson().getBytes(StandardCharsets.UTF_8));
            }
            // A reply that is not JSON, or that has no code member, throws a RuntimeException,
            // which is caught below and counts as a failure.
            JsonObject answer = JsonParser.parseString(HttpCloud.readText(conn.getInputStream())).getAsJsonObject();
            if (answer.get("code").getAsInt() == 0) {
                // When the data member is missing, Gson returns null, so the next line throws and
                // the login counts as failed.
                result.loginInfo = new Gson().fromJson(answer.get("data"), LoginInfo.class);
                HttpClientHolder holder = HttpClientHolder.getInstance();
                holder.setToken(result.loginInfo.token);
                holder.setUserId(String.valueOf(result.loginInfo.userId));
                holder.setAccount(result.loginInfo.phoneNumber);
                // success is set last, so a failure in any of the holder calls above leaves it
                // false.
                result.success = true;
            }
        } catch (IOException | RuntimeException e) {
            result.success = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Runs on the main thread after doInBackground; success and failure are both posted.
        EventBus.getDefault().post(result);
    }
}
