/*
 * Reads the installed app's version name and code from the package manager, using the app-wide
 * context. A failed lookup gives null package info, which the getters turn into an empty name or a
 * code of 0.
 */
package com.nd.hellotoy.utils.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.common.AppContextHolder;

/**
 * The installed app's version.
 */
public class AppInfo {

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
