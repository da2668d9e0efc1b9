/*
 * Resolves an avatar for one chat row: a successful API call supplies an image URL that the shared
 * image loader shows in the given ImageView, and the adapter then redraws. A failed call puts the
 * adapter's default avatar there instead.
 */
package com.nd.hellotoy.fragment.chat;

import android.widget.ImageView;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.toy.api.ApiCallback;

class ChatIconLoader extends ApiCallback<String> {

    final FragChatMain.ChatAdapter adapter;
    final ImageView imageView;

    ChatIconLoader(final FragChatMain.ChatAdapter adapter, final ImageView imageView) {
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
