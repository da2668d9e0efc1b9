// Stand-in for the WeChat SDK (not served): a message to share.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;

    /**
     * Drops mediaObject, which the real SDK keeps in the message's mediaObject field.
     */
    public WXMediaMessage(WXWebpageObject mediaObject) {
    }

    /** WeChat is not installed, so nothing is sent and the thumbnail is not kept. */
    public void setThumbImage(Bitmap bitmap) {
    }
}
