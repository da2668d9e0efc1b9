/*
 * fetch sends the album id as album_id through ToyApi.post and gives the caller's callback to it
 * unchanged.
 */
package com.nd.toy.api.request.album;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

/** One album's information (album/info); answers a MsgEntity.AlbumItem. */
public class AlbumRequest {

    /**
     * The instance keeps no state, so each call starts its own request.
     */
    public void fetch(long albumId, ApiCallback<?> callback) {
        ToyApi.post(ApiEndpoints.albumInfo, ToyApi.params("album_id", albumId), callback);
    }
}
