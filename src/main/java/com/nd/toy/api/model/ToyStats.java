/*
 * Gson model of a toy's statistics response: top-level play, mail and robot counts, plus a history
 * list whose entries carry a date string and the same three counts under identical JSON keys. It
 * extends BaseResponse, the type that ApiRequest.getResponseClass is declared to return.
 */
package com.nd.toy.api.model;

import cn.nd.httpcloud.async.abs.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 玩具统计信息
 */
public class ToyStats extends BaseResponse {

    @SerializedName("toy_id")
    public long toyId;

    @SerializedName("play_count")
    public int playCount;

    @SerializedName("mail_count")
    public int mailCount;

    @SerializedName("robot_count")
    public int robotCount;

    /**
     * 播放记录
     */
    @SerializedName("history")
    public List<HistoryEntry> history;


    /**
     * 播放统计历史记录项
     */
    public static class HistoryEntry {
        /**
         * 日期
         */
        @SerializedName("date")
        public String date;

        /**
         * 播放的内容数量
         */
        @SerializedName("play_count")
        public int playCount;

        @SerializedName("mail_count")
        public int mailCount;

        @SerializedName("robot_count")
        public int robotCount;
    }

}
