/*
 * Lets the user scan a QR code and then starts an upload on the server by requesting the scanned
 * address with the current user's id and session token appended. Tapping the scan image goes to
 * OpenScannerClickListener. The scanner's result comes back through onActivityResult, and
 * handleQrCode checks the code before sending the request, whose reply goes to UploadCallback. The
 * media type given to withMediaType travels in the fragment arguments and is read back in
 * initData.
 */
package com.nd.hellotoy.fragment.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.util.ToastHelper;
import cn.nd.httpcloud.async.AsyncHttp;
import cn.nd.httpcloud.core.HttpClientHolder;

public class FragMediaUpload extends BaseFragment {

    private static final String MEDIA_TYPE_KEY = "media_type";

    /**
     * Stores the type in the fragment arguments so it is kept across recreation, and returns this
     * so it can be chained after the constructor.
     */
    public Fragment withMediaType(int mediaType) {
        Bundle bundle = new Bundle();
        bundle.putInt(MEDIA_TYPE_KEY, mediaType);
        putArguments(bundle);
        return this;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_media_upload;
    }

    private ImageView scanView;
    private ImageView uploadView;

    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scanView = findView(R.id.imgScan);
        uploadView = findView(R.id.imgUpload);
    }

    /**
     * Stays -1 when the fragment has no arguments; if arguments exist but lack the key, getInt
     * yields 0 instead.
     */
    private int mediaType = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on scanView and uploadView having been found in initView; a null view here would
        // throw on setOnClickListener.
        scanView.setOnClickListener(scanClickListener);
        uploadView.setOnClickListener(uploadClickListener);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mediaType = bundle.getInt(MEDIA_TYPE_KEY);
        }

    }

    View.OnClickListener scanClickListener = new OpenScannerClickListener(this);

    View.OnClickListener uploadClickListener = new IgnoreClickListener(this);


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only results carrying this request code are treated as scanner output, so the scanner must
     * be launched with the same code.
     */
    static final int REQUEST_CODE_SCAN = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent or a different request code skips straight to the superclass handler.
        if (requestCode == REQUEST_CODE_SCAN && null != data) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String qrCode = data.getStringExtra("qrcode_result");
                    if (!ApiConfig.isRelease) {
                        ToastHelper.show(qrCode);
                    }
                    handleQrCode(qrCode);

                    break;
                // A non-OK scan result, such as a cancel, returns without passing the result to
                // super, unlike the unmatched cases.
                default:
                    return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void handleQrCode(String qrCode) {
        // Connectivity is checked first, so offline the user only sees a toast and no validation
        // or request happens.
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastHelper.show(R.string.network_can_not_connect);
            return;
        }

        // Only strings accepted by FragUserScanLocalMedia.isApiServerUrl are requested, so
        // arbitrary scanned text is never fetched.
        if (TextUtils.isEmpty(qrCode) || !FragUserScanLocalMedia.isApiServerUrl(qrCode)) {
            ToastHelper.show(R.string.qrcode_error);
            return;
        }

        String userIdStr = "user_id=" + UserSession.getUserId();
        String tokenStr = "token=" + HttpClientHolder.getInstance().getToken();
        // The scanned value is used unchanged as the base, giving qrCode +
        // "?user_id=<id>&token=<token>".
        String requestUrl = qrCode + "?" + userIdStr + "&" + tokenStr;

        AsyncHttp.request(requestUrl, new UploadCallback(this));
    }


}
