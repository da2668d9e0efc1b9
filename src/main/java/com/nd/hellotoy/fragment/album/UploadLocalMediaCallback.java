/*
 * Tracks the upload of one local song for UploadLocalMediaClickListener and writes its progress
 * and outcome into the fragment's loading dialog. On success the returned path becomes a full file
 * URL, which is passed with the SongInfo to uploadMedia, and a ResetUploadStatusTask is posted to
 * run 500 ms later.
 */
package com.nd.hellotoy.fragment.album;

import android.text.TextUtils;
import android.util.Log;

import com.nd.common.AppContextHolder;
import com.nd.hellotoy.bs.process.MusicScanner;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;

class UploadLocalMediaCallback extends ApiCallback<String> {

    final UploadLocalMediaClickListener owner;
    /**
     * The song is kept so that it can be paired with its server URL once the upload returns.
     */
    final MusicScanner.SongInfo media;

    UploadLocalMediaCallback(UploadLocalMediaClickListener listener, MusicScanner.SongInfo songInfo) {
        this.owner = listener;
        this.media = songInfo;
    }

    @Override
    public void onSuccess(String result) {
        owner.fragment.loadingDialog.getMessageView().setText("上传成功!");
        // The delayed task is posted before the result is checked, so it runs even when the result
        // is empty.
        AppContextHolder.postDelayed(new ResetUploadStatusTask(this), 500);
        Log.d("upload", "onBsSuccess");
        // Only a non-empty result is prefixed with the fixed host and passed to uploadMedia. The
        // dialog closes after 500 ms either way.
        if (!TextUtils.isEmpty(result)) {
            owner.fragment.uploadMedia(media, ApiConfig.FILE_BASE_URL + result);
        }
    }

    @Override
    public void onFailure(int error) {
        owner.fragment.loadingDialog.getMessageView().setText("上传失败!");
        // On failure the dialog is dismissed at once, without the delay used on success.
        owner.fragment.loadingDialog.dismiss();
        Log.d("upload", "onBsFail");
    }

    @Override
    public void onProgress(long current, long total, boolean isUploading) {
        // Uses long arithmetic: current 512 and total 2048 give 25. Multiplying first avoids
        // truncating to 0, and a total of 0 throws ArithmeticException.
        long p = 100 * current / total;
        // The progress text goes into the same message view that the success or failure text later
        // overwrites.
        owner.fragment.loadingDialog.getMessageView().setText(p + "%");
        Log.d("upload", current + "/" + total + "%");
    }
}
