/*
 * Start-up work that calls the three storage-path getters once, so their folders are in place
 * before anything writes to them.
 */
package com.nd.hellotoy.utils.common;

import android.content.Context;

import com.nd.hellotoy.utils.AppUtils.StoragePaths;

/**
 * The app's own start-up work, after the libraries are set up.
 */
public class AppInitializer {

    public static void init(Context context) {
        // Each call makes its folder: downloads, recordings, voice mails.
        StoragePaths.getCacheDir();
        StoragePaths.getRecordDir();
        StoragePaths.getVoiceDir();
    }
}
