/*
 * Gson model of the toy status answer: an int status plus a list of key-value entries.
 */
package com.nd.toy.api.request.toy;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The answer of ToyApi.toy.queryData (toy/querydata). */
public final class ToyStatusQuery {

    private ToyStatusQuery() {
    }

    public static class Result {
        /** A MsgEntity.ToyStatusOnline code. */
        @SerializedName("status")
        public int status;

        /**
         * A response without this key leaves data null rather than an empty list.
         */
        @SerializedName("data")
        public ArrayList<DataItem> data;
    }

    public static class DataItem {
        /** A MsgEntity.ToyQueryDataKey key. */
        @SerializedName("key")
        public String key;

        /**
         * Kept as a raw JsonObject, so each entry's content is read by hand after parsing,
         * according to its key.
         */
        @SerializedName("value")
        public JsonObject value;
    }
}
