// Stand-in for the maker's image library (not served): display calls handed on to universal-image-loader.
package com.cy.imagelib;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageLoaderUtils {
    private static final ImageLoaderUtils instance = new ImageLoaderUtils();

    public static ImageLoaderUtils getInstance() {
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /** width/height above 0 set the decoded size; defaultRes above 0 shows while loading, for no URI and on failure. */
    public void displayImage(String uri, ImageView imageView, int width, int height, int defaultRes) {
        displayImage(uri, imageView, width, height, defaultRes, null);
    }

    /** Given options take the place of defaultRes; with neither, ImageLib's defaults apply. */
    public void displayImage(String uri, ImageView imageView, int width, int height, int defaultRes,
                             DisplayImageOptions options) {
        if (options == null && defaultRes > 0) {
            options = buildOptions(defaultRes, defaultRes, defaultRes);
        }
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), options, size, null, null);
    }

    public DisplayImageOptions buildOptions(int loadingRes, int emptyRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes).showImageOnFail(failRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
