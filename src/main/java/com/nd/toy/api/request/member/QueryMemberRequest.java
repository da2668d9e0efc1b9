/*
 * query sends the user id as user_id through ToyApi.send and hands the callback over unchanged.
 */
package com.nd.toy.api.request.member;

import cn.nd.httpcloud.async.abs.RequestCallback;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

/** A member's profile (user/detail). */
public class QueryMemberRequest {

    public void query(long userId, RequestCallback callback) {
        ToyApi.send(ApiEndpoints.userDetail, ToyApi.params("user_id", userId), callback);
    }
}
