/*
 * Base request for the toy API that checks connectivity before handing off to the httpcloud
 * BaseRequest, and turns failures into user-facing Chinese text. Error codes are looked up in a
 * table parsed from the server_error_code.xml asset on the first lookup and cached in static state
 * for later calls. getErrorMessage maps several fixed causes itself and falls back to that table
 * only for other causes, while showErrorToast shows the table text as a toast.
 */
package com.nd.toy.api.net;

import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.nd.httpcloud.async.abs.BaseRequest;
import cn.nd.httpcloud.async.abs.BaseResponse;
import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.RequestCallback;
import cn.nd.httpcloud.async.abs.RequestParams;
import cn.nd.httpcloud.async.Endpoint;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.NetworkUtils;
import com.nd.toy.api.util.ToastHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ApiRequest extends BaseRequest {

    /**
     * Maps a tag name such as code_5 to that tag's first attribute value. It is filled during
     * parsing, including a parse that fails partway, and is never cleared.
     */
    private static final Map<String, String> errorMessages = new HashMap<String, String>();

    /**
     * Set only after the parse loop finishes. If parsing throws, it stays false and the next
     * lookup parses the asset again.
     */
    private static boolean loaded = false;

    public ApiRequest(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    public static void showError(int code) {
        showErrorToast(code);
    }

    /**
     * A toast is skipped only when parsing throws, because message then stays empty. An unknown
     * code still shows the fallback text 未知错误.
     */
    public static void showErrorToast(int code) {
        String message = "";
        try {
            message = loadErrorMessage(code);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(message);
        }
    }

    /**
     * errorObject must not be null, because its cause is read without a check. For example, cause
     * NETWORK_UNAVAILABLE gives 网络不可用 without touching the asset, while any cause not listed here
     * looks up errorObject.code.
     */
    public static String getErrorMessage(ErrorObject errorObject) {
        String message = null;
        if (errorObject.cause == ErrorObject.ErrorCause.NETWORK_UNAVAILABLE) {
            message = "网络不可用";
        } else if (errorObject.cause == ErrorObject.ErrorCause.UN_LOGIN) {
            message = "用户未登录";
        } else if (errorObject.cause == ErrorObject.ErrorCause.HTTP_RESPONSE_CODE_ERROR) {
            message = "请求失败";
        } else if (errorObject.cause == ErrorObject.ErrorCause.BUSINESS_RESPONSE_DATA_ERROR) {
            message = "服务器返回数据有误";
        } else {
            try {
                message = loadErrorMessage(errorObject.code);
            } catch (Exception ex) {
                ex.printStackTrace();
                message = "未知错误";
            }
        }
        return message;
    }

    /**
     * 首次调用时解析 assets 中的错误码表并缓存，之后从缓存中查找
     */
    public static String loadErrorMessage(int code) throws XmlPullParserException, IOException {
        String result = "未知错误";
        // For example, code 5 becomes the key code_5, which is compared with tag names exactly.
        String key = "code_" + code;
        if (loaded) {
            result = errorMessages.get(key);
            if (null == result) {
                result = "未知错误";
            }
        } else {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            InputStream is = openErrorCodeStream();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            String fieldName;
            String text;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                fieldName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        text = "";
                        // Any start tag whose name contains code is cached under its full name
                        // with its first attribute. Other tags are ignored, as are text and end
                        // events.
                        if (fieldName.contains("code")) {
                            text = parser.getAttributeValue(0);
                            errorMessages.put(fieldName, text);
                        }
                        // On the first call the result is taken from the tag being parsed, so the
                        // match is found in the same pass that fills the cache.
                        if (key.equals(fieldName)) {
                            result = text;
                        }
                        break;
                }
                eventType = parser.next();
            }
            loaded = true;
            is.close();
        }
        return result;
    }

    /**
     * Lists the asset root and opens the first name equal to server_error_code.xml, ignoring case.
     * It returns null if no name matches or the listing fails.
     */
    private static InputStream openErrorCodeStream() {
        InputStream is = null;
        String filename = "server_error_code.xml";
        AssetManager assetsMgr = ToyApi.getContext().getAssets();
        try {
            String[] fileNames = assetsMgr.list("");
            if (fileNames != null && fileNames.length > 0) {
                for (String fn : fileNames) {
                    if (filename.equalsIgnoreCase(fn)) {
                        is = assetsMgr.open(fn, AssetManager.ACCESS_STREAMING);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(ToyApi.getContext());
    }

    @Override
    protected boolean execute(RequestParams request, RequestCallback callback) {
        if (isNetworkAvailable()) {
            return super.execute(request, callback);
        } else {
            ToastHelper.show("网络不给力,请连接网络");
            if (callback != null) {
                ErrorObject error = new ErrorObject();
                error.cause = ErrorObject.ErrorCause.NETWORK_UNAVAILABLE;
                callback.onFailure(error);
            }
            return false;
        }
    }

}
