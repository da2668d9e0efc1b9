/*
 * Size listener that makes the media control layout a square whose side is the smaller of the two
 * reported pixel dimensions.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.RelativeLayout;

import com.cy.widgetlibrary.util.PixelUtils;

class MediaSizeCallback implements PixelUtils.OnSizeListener {

    private final FragToyModePlayMedia media;

    MediaSizeCallback(FragToyModePlayMedia media) {
        this.media = media;
    }

    @Override
    public void onSize(int widthPixels, int heightPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) media.controlLayout
                .getLayoutParams();
        // For example, 1080 by 1920 and 1920 by 1080 both give a 1080 by 1080 square; when the
        // sides are equal, the height is used.
        if (widthPixels >= heightPixels) {
            params.width = heightPixels;
            params.height = heightPixels;
        } else {
            params.width = widthPixels;
            params.height = widthPixels;
        }
        media.controlLayout.setLayoutParams(params);
    }

}
