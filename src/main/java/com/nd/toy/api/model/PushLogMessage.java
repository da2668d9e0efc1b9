/*
 * Data holder for one push-log message, filled by Gson from the server's JSON, as in the list of
 * MsgListRequest.Result.
 */
package com.nd.toy.api.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

/**
 * Gson fills each field from the JSON key named in its SerializedName annotation. A key missing
 * from the response leaves the field at 0 or null.
 */
public class PushLogMessage {

    @SerializedName("msg_id")
    public long msgId;

    @SerializedName("msg_from")
    public long msgFrom;

    @SerializedName("msg_to")
    public long msgTo;

    @SerializedName("msg_class")
    public String msgClass;

    @SerializedName("msg_type")
    public String msgType;

    @SerializedName("msg_title")
    public String msgTitle;

    @SerializedName("msg_content")
    public String msgContent;

    @SerializedName("msg_img")
    public String msgImg;

    @SerializedName("msg_url")
    public String msgUrl;

    /**
     * Kept as a raw JsonObject, so its members are not checked when parsed and readers must look
     * each one up themselves.
     */
    @SerializedName("msg_obj")
    public JsonObject msgObj;

    @SerializedName("msg_time")
    public long msgTime;


}
