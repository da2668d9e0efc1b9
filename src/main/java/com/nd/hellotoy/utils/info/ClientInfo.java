/*
 * Describes the phone and app for the server. get() fills the fields from Build and AppInfo, and
 * Gson writes them under the snake_case names in the annotations.
 */
package com.nd.hellotoy.utils.info;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * This phone and app, as reported to the server at start-up.
 */
public class ClientInfo {

    @SerializedName("device")
    public String device;

    @SerializedName("os_version")
    public String osVersion;

    @SerializedName("app_version")
    public String appVersion;

    public static ClientInfo get() {
        ClientInfo info = new ClientInfo();
        // Manufacturer and model are joined by one space into a single string.
        info.device = Build.MANUFACTURER + " " + Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.appVersion = AppInfo.getVersionName();
        return info;
    }
}
