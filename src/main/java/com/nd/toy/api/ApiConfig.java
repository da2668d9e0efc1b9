/*
 * Holds the constants the HTTP layer and the API classes read: hosts, request configs, the release
 * flag and app identifiers.
 */
package com.nd.toy.api;

import cn.nd.httpcloud.HttpCloud;

/**
 * Server addresses and build settings. The API server comes from the system property
 * "toy.server"; the other hosts are placeholders that the HTTP layer sends to that same server.
 */
public final class ApiConfig {

    /**
     * Read once when the class loads; setting the property later does not change it.
     */
    public static final String apiServer = System.getProperty("toy.server", "http://api.example");

    /** Prefix of the paths the file host answers for uploaded files. */
    public static final String FILE_BASE_URL = "http://files.example";

    /** Answers {"max_ver": "...", "min_ver": "..."}. */
    public static final String VERSION_URL = "http://update.example/app/version";

    /** Takes the user id. */
    public static final String SESSION_URL_FORMAT = "http://session.example/session/%d";

    /**
     * Both configs target apiServer and differ only in the second argument, 15000 here against
     * 5000 for the session fetch.
     */
    public static final HttpCloud.Config DEFAULT_CONFIG = new HttpCloud.Config(apiServer, 15000);

    /** Used while the session file is fetched after the login. */
    public static final HttpCloud.Config SESSION_CONFIG = new HttpCloud.Config(apiServer, 5000);

    public static final boolean isRelease = true;

    public static final int appId = 1001;

    private ApiConfig() {
    }

    public static String getAppKey() {
        return "hellotoy";
    }
}
