// Stand-in for the maker's HTTP library (not served): configuration, session listener, host rewrite.
package cn.nd.httpcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.nd.httpcloud.async.SessionListener;
import cn.nd.httpcloud.core.HttpClientHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpCloud {

    /** The API server that BaseRequest posts to, and the time-out of every request. */
    public static final class Config {
        public final String server;
        public final int timeoutMs;

        public Config(String server, int timeoutMs) {
            this.server = server;
            this.timeoutMs = timeoutMs;
        }
    }

    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    private static volatile Config config = new Config("", 15000);
    private static volatile SessionListener sessionListener;
    static Context context;

    private HttpCloud() {
    }

    /** Keeps the context the token holder stores its values with. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void configure(Config cfg) {
        config = cfg;
    }

    public static Config getConfig() {
        return config;
    }

    public static void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    /** Tells the session listener, on the main thread, that the server answered 401: the login is gone. */
    public static void notifySessionLost() {
        final boolean hadToken = !HttpClientHolder.getInstance().getToken().isEmpty();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SessionListener listener = sessionListener;
                if (listener == null) {
                    return;
                }
                if (hadToken) {
                    listener.onSessionExpired();
                } else {
                    listener.onLoginInvalid();
                }
            }
        });
    }

    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public static void runInBackground(Runnable r) {
        worker.execute(r);
    }

    /**
     * A connection to the URL after the .example rewrite, with the configured time-out and, while a
     * token is held, the headers token and uid.
     */
    public static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(config.timeoutMs);
        conn.setReadTimeout(config.timeoutMs);
        HttpClientHolder holder = HttpClientHolder.getInstance();
        if (!holder.getToken().isEmpty()) {
            conn.setRequestProperty("token", holder.getToken());
            conn.setRequestProperty("uid", holder.getUserId());
        }
        return conn;
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /** Every URL whose host ends in ".example" goes to the toy.server address, same path and query. */
    public static String resolveUrl(String url) {
        String server = System.getProperty("toy.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        try {
            URL u = new URL(url);
            if (u.getHost().endsWith(".example")) {
                String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
                return base + u.getFile();
            }
        } catch (MalformedURLException e) {
            return url;
        }
        return url;
    }
}
