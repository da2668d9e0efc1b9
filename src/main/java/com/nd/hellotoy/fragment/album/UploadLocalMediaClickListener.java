/*
 * Uploads the tapped local song. It stops any audio that is playing, looks up the song by the row
 * index in the view tag, shows the loading dialog and sends the file to FileTransfer, with
 * UploadLocalMediaCallback taking the result.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.bs.process.FileTransfer;
import com.nd.hellotoy.bs.process.MusicScanner;

import java.io.File;

class UploadLocalMediaClickListener implements View.OnClickListener {

    final FragUserScanLocalMedia fragment;

    UploadLocalMediaClickListener(FragUserScanLocalMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.release();
        }
        // The tag must be the Integer row index into mediaList.
        int index = (Integer) v.getTag();
        MusicScanner.SongInfo item = fragment.mediaList.get(index);
        File file = new File(item.path);
        fragment.loadingDialog.show("请稍候...");
        // UploadLocalMediaCallback updates this dialog's text and closes it.
        FileTransfer.upload(file, 1, new UploadLocalMediaCallback(this, item));
    }
}
