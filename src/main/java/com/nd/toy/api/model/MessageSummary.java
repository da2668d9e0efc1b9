/*
 * Gson model of one message summary; @SerializedName maps each snake_case JSON key to a public
 * field, keeping add time and sender as long values and the unread count as an int.
 */
package com.nd.toy.api.model;

import com.google.gson.annotations.SerializedName;

public class MessageSummary {

    /**
     * 添加时间
     */
    @SerializedName("add_time")
    public long addTime;

    /**
     * 消息标题
     */
    @SerializedName("msg_title")
    public String msgTitle;

    /**
     * 发送者
     */
    @SerializedName("msg_from")
    public long msgFrom;

    /**
     * 未读数量
     */
    @SerializedName("unread_cnt")
    public int unreadCount;
}
