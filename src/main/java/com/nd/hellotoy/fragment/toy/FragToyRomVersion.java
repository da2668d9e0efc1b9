/*
 * Shows firmware version details for the current toy and starts a firmware upgrade on request.
 * initData asks ToyApi for the rom version with a RomVersionCallback holding this fragment. The
 * package-private text fields, latestRom and loadingDialog are reachable from the callback classes
 * in this package. The update button calls startUpdate, which sends an upgrade request for the
 * latest version.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

/**
 * 查看当前固件版本
 * 
 */
public class FragToyRomVersion extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;

    TextView versionText;
    TextView lastVersionText;
    TextView descText;
    Button updateButton;
    LoadingDialog loadingDialog;

    /**
     * Stays null until a version reply sets it. startUpdate does nothing while it is null, so
     * tapping update before the reply arrives has no effect.
     */
    MsgEntity.RomVersionInfo latestRom = null;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_rom_version;
    }

    @Override
    protected void initView(View convertView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);

        versionText = (TextView) findView(R.id.tvVersion);

        lastVersionText = (TextView) findView(R.id.tvLastVersion);

        descText = (TextView) findView(R.id.tvDesc);

        updateButton = (Button) findView(R.id.btnUpdate);

        titleView.setTitle("固件");

        updateButton.setOnClickListener(this);

        // Created once here and reused by each startUpdate call.
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.fetchLatestVersion();
    }

    /**
     * 获取最新固件版本号
     */
    private void fetchLatestVersion() {
        ToyApi.toy.getRomVersion(UserSession.getToyId(), new RomVersionCallback(this));
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        if (latestRom != null) {
            this.loadingDialog.show("固件更新开始,请稍候...");
            // The requested target is the latestVersion field of the last version reply.
            ToyApi.toy.upgradeRom(UserSession.getToyId(), latestRom.latestVersion, new RomUpgradeCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnUpdate:
            this.startUpdate();
            break;
        default:
            break;
        }
    }

}
