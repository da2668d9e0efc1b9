/*
 * fetch sends the media id as media_id through ToyApi.post and gives the caller's callback to it
 * unchanged.
 */
package com.nd.toy.api.request.media;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

/** One media's information (media/info); answers a MsgEntity.MediaItem. */
public class MediaRequest {

    /**
     * The instance keeps no state, so each call starts its own request.
     */
    public void fetch(long mediaId, ApiCallback<?> callback) {
        ToyApi.post(ApiEndpoints.mediaInfo, ToyApi.params("media_id", mediaId), callback);
    }
}
