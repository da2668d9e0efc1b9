// Stand-in for the maker's HTTP library (not served): one API call, POSTed as JSON on a worker thread, answered on the main thread.
package cn.nd.httpcloud.async.abs;

import cn.nd.httpcloud.HttpCloud;
import cn.nd.httpcloud.async.Endpoint;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class BaseRequest {

    private static final Gson gson = new Gson();

    protected final Endpoint endpoint;

    public BaseRequest(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /** The class the answer's data is parsed into, or null to hand on the data as JSON text. */
    public abstract Class<? extends BaseResponse> getResponseClass();

    protected boolean execute(RequestParams params, final RequestCallback callback) {
        final String url = HttpCloud.getConfig().server + endpoint.getPath();
        final String body = params == null ? "{}" : params.toJson();
        final Class<? extends BaseResponse> responseClass = getResponseClass();
        HttpCloud.runInBackground(new Runnable() {
            @Override
            public void run() {
                final ResponseContent content = new ResponseContent();
                ErrorObject error = null;
                try {
                    HttpURLConnection conn = HttpCloud.open(url, "POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    int status = conn.getResponseCode();
                    if (status == 401) {
                        error = new ErrorObject(ErrorObject.ErrorCause.UN_LOGIN, status, "");
                        HttpCloud.notifySessionLost();
                    } else if (status != 200) {
                        error = new ErrorObject(ErrorObject.ErrorCause.HTTP_RESPONSE_CODE_ERROR, status, "");
                    } else {
                        error = parse(HttpCloud.readText(conn.getInputStream()), responseClass, content);
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    error = new ErrorObject(ErrorObject.ErrorCause.NETWORK_UNAVAILABLE, 0, e.toString());
                }
                final ErrorObject failure = error;
                if (callback == null) {
                    return;
                }
                HttpCloud.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            callback.onSuccess(content);
                        }
                    }
                });
            }
        });
        return true;
    }

    /** Fills content from {"code":..,"msg":..,"data":..}; returns the error, or null on code 0. */
    private static ErrorObject parse(String text, Class<? extends BaseResponse> responseClass, ResponseContent content) {
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            content.code = json.get("code").getAsInt();
            JsonElement msg = json.get("msg");
            content.msg = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            if (content.code != 0) {
                return new ErrorObject(ErrorObject.ErrorCause.BUSINESS_ERROR_CODE, content.code, content.msg);
            }
            JsonElement data = json.get("data");
            if (data != null && !data.isJsonNull()) {
                content.data = data.toString();
                if (responseClass != null) {
                    content.response = gson.fromJson(data, responseClass);
                }
            }
            return null;
        } catch (RuntimeException e) {
            return new ErrorObject(ErrorObject.ErrorCause.BUSINESS_RESPONSE_DATA_ERROR, 0, text);
        }
    }
}
