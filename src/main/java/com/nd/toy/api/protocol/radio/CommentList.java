/*
 * Only a holder for the Gson model Result, and the private constructor keeps the outer class from
 * being created.
 */
package com.nd.toy.api.protocol.radio;

import com.google.gson.annotations.SerializedName;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/** A page of a programme's comments (fm/pagereply). */
public final class CommentList {

    private CommentList() {
    }

    public static class Result {
        @SerializedName("page")
        public int page;

        @SerializedName("total")
        public int total;

        /**
         * A response without this key leaves list null rather than empty, and missing page or
         * total leave 0.
         */
        @SerializedName("list")
        public ArrayList<MsgEntity.CommentItem> list;
    }
}
