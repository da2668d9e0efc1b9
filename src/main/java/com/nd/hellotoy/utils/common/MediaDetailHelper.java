/*
 * Hands a media URL to whichever app on the phone views its MIME type.
 */
package com.nd.hellotoy.utils.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a media item's address in the phone's own player.
 */
public class MediaDetailHelper {

    private final Context context;

    private MediaDetailHelper(Context context) {
        this.context = context;
    }

    public static MediaDetailHelper getInstance(Context context) {
        return new MediaDetailHelper(context);
    }

    public void show(String url, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), type == null ? "audio/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the intent, nothing is started and no error is raised.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
