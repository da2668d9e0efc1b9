/*
 * LitePal maps these fields to a table row, and saving and queries come from DataSupport. Two
 * constructors fill a row: one from a server MailInfo, one for a mail this user sends. Both stamp
 * the group and receiver from the current UserSession at construction time. equals and hashCode
 * use only mailId, so two rows for the same server mail match in sets even when their row ids or
 * local paths differ.
 */
package com.nd.hellotoy.db.table;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.litepal.crud.DataSupport;

/**
 * A voice mail of the family group as kept on this phone. Rows are stored per group (groupId) and
 * per account that received them on this phone (receiverId); flag 1 marks the newest row.
 */
public class MailItem extends DataSupport {

    /**
     * Row id that LitePal assigns on save; it is 0 before the row is saved.
     */
    private long id;
    private long mailId;
    private long groupId;
    private long senderId;
    private long receiverId;
    /** 0 a user, otherwise a toy. */
    private int senderType;
    /** Seconds. */
    private long sendTime;
    /** Seconds of voice. */
    private int duration;
    /**
     * Remote address. localUrl is a path on this phone; it stays null for server mails until
     * setLocalUrl is called.
     */
    private String url;
    private String localUrl;
    private int flag;
    /**
     * 1 when read, 0 when unread.
     */
    private int read;
    /** Milliseconds at which this phone sent it; 0 for mails of others. */
    public long sendTimestamp;

    public MailItem() {
    }

    /** A mail from the server. */
    public MailItem(MsgEntity.MailInfo info) {
        this.mailId = info.mailId;
        this.senderId = info.senderId;
        this.senderType = info.senderType;
        this.sendTime = info.sendTime;
        this.duration = info.duration;
        this.url = info.url;
        // Taken from the session at this moment, so a mail built after an account or group switch
        // is filed under the new ones.
        this.groupId = UserSession.getGroupId();
        this.receiverId = UserSession.getUserId();
        // The user's own mails start as read.
        this.read = info.senderId == receiverId ? 1 : 0;
    }

    /** A mail this phone's user sent (or is sending: then mailId is a temporary id until the server's id). */
    public MailItem(long mailId, int duration, String url, String localUrl, long sendTimestamp) {
        this.mailId = mailId;
        this.duration = duration;
        this.url = url;
        this.localUrl = localUrl;
        this.sendTimestamp = sendTimestamp;
        // Milliseconds to seconds, truncating: 1699 ms gives 1.
        this.sendTime = sendTimestamp / 1000;
        this.senderId = UserSession.getUserId();
        this.groupId = UserSession.getGroupId();
        // The sender is its own receiver, so queries by receiverId also find sent mails.
        this.receiverId = senderId;
        this.read = 1;
    }

    public long getId() {
        return id;
    }

    public long getMailId() {
        return mailId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public int getSenderType() {
        return senderType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    /** The same mail: same server id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MailItem && ((MailItem) o).mailId == mailId;
    }

    @Override
    public int hashCode() {
        // Folds the 64 bits as Long.hashCode does: a mailId of 2^32 + 5 gives 1 ^ 5 = 4.
        return (int) (mailId ^ (mailId >>> 32));
    }
}
