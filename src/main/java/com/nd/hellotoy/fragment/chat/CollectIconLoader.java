/*
 * Follows the same icon flow for the collected-mail list: a returned URL is shown in the ImageView
 * by the shared image loader and the adapter redraws. Any failure code falls back to the adapter's
 * default avatar.
 */
package com.nd.hellotoy.fragment.chat;

import android.widget.ImageView;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.toy.api.ApiCallback;

class CollectIconLoader extends ApiCallback<String> {

    final FragCollectItem.CollectAdapter adapter;
    final ImageView imageView;

    CollectIconLoader(final FragCollectItem.CollectAdapter adapter, final ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(final String data) {
        ImageLoaderUtils.getInstance().displayImage(data, imageView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(final int code) {
        imageView.setImageDrawable(adapter.avatarDefault);
    }

}
