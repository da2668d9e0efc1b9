package com.nd.common;

/**
 * Build-time switches of the app.
 */
public class AppConfig {

    /** Album screens show only the local page to members who do not own the group. */
    public static boolean groupMode = true;

    /** The toy's player screen opens only for a logged-in user. */
    public static boolean needsAuthorization = true;
}
