/*
 * Gives the installed version code from AppInfo, or 0 if the package lookup fails.
 */
package com.nd.hellotoy.utils.cache;

import com.nd.hellotoy.utils.info.AppInfo;

/**
 * The highest version known on this phone: the installed one.
 */
public class VersionCache {

    public static int getMaxVersion() {
        return AppInfo.getVersionCode();
    }
}
