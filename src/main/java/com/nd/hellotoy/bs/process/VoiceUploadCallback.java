/*
 * Links the upload and send steps started by MailProcess.uploadVoice, carrying the recording's
 * details from one callback to the next.
 */
package com.nd.hellotoy.bs.process;

import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ToyApi;

/**
 * Second step of a voice send: the uploaded URL is mailed to receiverId. An empty URL ends the
 * chain with the listener's onFailure.
 */
class VoiceUploadCallback extends ApiCallback<String> {

    /**
     * MailSendCallback reads these fields to build the stored MailItem once the server returns the
     * mail id.
     */
    final MailProcess owner;
    final long receiverId;
    final int duration;
    final String filePath;
    final long sendTime;
    final MailProcess.MailItemListener listener;

    VoiceUploadCallback(MailProcess owner, long receiverId, int duration, String filePath, long sendTime, MailProcess.MailItemListener listener) {
        this.owner = owner;
        this.receiverId = receiverId;
        this.duration = duration;
        this.filePath = filePath;
        this.sendTime = sendTime;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url) {
        if (!StringUtils.isEmpty(url)) {
            // MailSendCallback keeps this object and the uploaded URL, so the saved item holds
            // both the remote URL and the local filePath.
            ToyApi.mailApi.sendMail(receiverId, url, duration, new MailSendCallback(this, url));
        } else if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onFailure(int failInfo) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
