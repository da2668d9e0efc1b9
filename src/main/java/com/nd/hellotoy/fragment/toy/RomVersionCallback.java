/*
 * Result callback for the ROM version query. It fills in the current version, the latest version
 * and the description, and shows the update button when the two versions differ.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class RomVersionCallback extends ApiCallback<MsgEntity.RomVersionInfo> {

    private final FragToyRomVersion version;

    RomVersionCallback(FragToyRomVersion version) {
        this.version = version;
    }

    @Override
    public void onSuccess(MsgEntity.RomVersionInfo results) {

        if (results != null) {
            version.versionText.setText("当前版本:" + results.currentVersion);
            version.lastVersionText.setText("最新版本:" + results.latestVersion);
            version.descText.setText(results.description);
            // The button is only ever made visible here; equal versions leave its visibility as it
            // was.
            if (!results.currentVersion.equals(results.latestVersion)) {
                version.updateButton.setVisibility(View.VISIBLE);
            }
        }
        // latestRom is assigned even when results is null, so a null response sets it to null.
        version.latestRom = results;
    }

    @Override
    public void onFailure(int code) {
    }
}
