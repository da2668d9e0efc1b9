// Stand-in for the maker's HTTP library (not served): plain GET, file upload and download on a worker thread, answered on the main thread.
package cn.nd.httpcloud.async;

import cn.nd.httpcloud.HttpCloud;
import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.HttpCallback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class AsyncHttp {

    private static final AsyncHttp instance = new AsyncHttp();
    private static final int PROGRESS_STEP = 64 * 1024;

    private AsyncHttp() {
    }

    public static AsyncHttp getInstance() {
        return instance;
    }

    /**
     * GET the URL; the body goes to onSuccess as responseInfo.result, any status but 2xx to onFailure.
     * A 401 also tells the session listener.
     */
    public static void get(final String url, final RequestCallBack<String> callback) {
        HttpCloud.runInBackground(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body;
                try {
                    HttpURLConnection conn = HttpCloud.open(url, "GET");
                    status = conn.getResponseCode();
                    if (status == 401) {
                        HttpCloud.notifySessionLost();
                    }
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : HttpCloud.readText(in);
                    conn.disconnect();
                } catch (IOException e) {
                    body = e.toString();
                }
                final int code = status;
                final String text = body;
                HttpCloud.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(new ResponseInfo<String>(text));
                        } else {
                            callback.onFailure(new HttpException(code, text), text);
                        }
                    }
                });
            }
        });
    }

    public static void request(String url, RequestCallBack<String> callback) {
        get(url, callback);
    }

    /**
     * POSTs the file's bytes (application/octet-stream, header X-File-Name) to the URL; the answer's
     * body goes to onSuccess. type names the file host (1 file server, 2 kvx); the URL already does.
     */
    public static void upload(final File file, final String url, int type, final HttpCallback<String> callback) {
        HttpCloud.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = HttpCloud.open(url, "POST");
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(file.length());
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.setRequestProperty("X-File-Name", file.getName());
                    OutputStream out = conn.getOutputStream();
                    copy(new FileInputStream(file), out, file.length(), callback);
                    int status = conn.getResponseCode();
                    if (status != 200) {
                        conn.disconnect();
                        fail(callback, ErrorObject.ErrorCause.HTTP_RESPONSE_CODE_ERROR, status);
                        return;
                    }
                    final String body = HttpCloud.readText(conn.getInputStream());
                    conn.disconnect();
                    HttpCloud.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, ErrorObject.ErrorCause.NETWORK_UNAVAILABLE, 0);
                }
            }
        });
    }

    /** GETs the URL into the file at path; onSuccess gets the path. */
    public static void download(final String url, final String path, final HttpCallback<String> callback) {
        HttpCloud.runInBackground(new Runnable() {
            @Override
            public void run() {
                File target = new File(path);
                try {
                    HttpURLConnection conn = HttpCloud.open(url, "GET");
                    int status = conn.getResponseCode();
                    if (status != 200) {
                        conn.disconnect();
                        fail(callback, ErrorObject.ErrorCause.HTTP_RESPONSE_CODE_ERROR, status);
                        return;
                    }
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    copy(conn.getInputStream(), new FileOutputStream(target), conn.getContentLengthLong(), callback);
                    conn.disconnect();
                    HttpCloud.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path);
                        }
                    });
                } catch (IOException e) {
                    target.delete();
                    fail(callback, ErrorObject.ErrorCause.NETWORK_UNAVAILABLE, 0);
                }
            }
        });
    }

    /** Copies and closes both streams, telling the callback the progress on the main thread. */
    private static void copy(InputStream in, OutputStream out, final long total, final HttpCallback<?> callback)
            throws IOException {
        byte[] buf = new byte[8192];
        long done = 0;
        long reported = 0;
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (done - reported >= PROGRESS_STEP) {
                    reported = done;
                    progress(callback, done, total, false);
                }
            }
        } finally {
            in.close();
            out.close();
        }
        progress(callback, done, total, true);
    }

    private static void progress(final HttpCallback<?> callback, final long current, final long total,
            final boolean finish) {
        HttpCloud.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(current, total, finish);
            }
        });
    }

    private static void fail(final HttpCallback<?> callback, ErrorObject.ErrorCause cause, int code) {
        final ErrorObject error = new ErrorObject(cause, code, "");
        HttpCloud.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
