// Stand-in for the maker's image library (not served): sets up universal-image-loader.
package com.cy.imagelib;

import android.content.Context;
import android.net.Uri;

import cn.nd.httpcloud.HttpCloud;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class ImageLib {

    public static void init(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .imageDownloader(new Downloader(context)).build());
    }

    /** Sends .example hosts to the server named by the toy.server setting; reads android.resource URIs. */
    static class Downloader extends BaseImageDownloader {

        Downloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            return super.getStreamFromNetwork(HttpCloud.resolveUrl(imageUri), extra);
        }

        /**
         * Universal-image-loader routes schemes it does not know, android.resource among them,
         * here, where its base method throws UnsupportedOperationException; this stub opens those
         * through the ContentResolver.
         */
        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            if (imageUri.startsWith("android.resource://")) {
                return context.getContentResolver().openInputStream(Uri.parse(imageUri));
            }
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
}
