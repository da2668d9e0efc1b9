/*
 * Builds the More tab: a list of rows that open personal info, FAQ, voice collection, about,
 * feedback and an in-app web shop, start a version check, share the app, or scan a code. initView
 * binds the rows and routes every click to onClick. initData fills in the user and version fields
 * and starts a silent version request, and onResume queries feedback. Two unread flags back the
 * about-us dot and the feedback hint, and their OR is pushed to an optional
 * OnUnreadChangedListener. Scan results come back through onActivityResult, which opens a group or
 * hands web addresses to uploadScanResult.
 */
package com.nd.hellotoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.util.AppStateManager;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.Constants;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.HelloToyApplication;
import com.nd.hellotoy.fragment.album.FragUserScanLocalMedia;
import com.nd.hellotoy.fragment.chat.FragVoiceCollect;
import com.nd.hellotoy.fragment.setting.FragAboutUs;
import com.nd.hellotoy.fragment.setting.FragFeedBack;
import com.nd.hellotoy.fragment.setting.FragPersonalInfo;
import com.nd.hellotoy.fragment.toy.FragCommonWeb;
import com.nd.hellotoy.fragment.toy.FragQrShowGroupInfo;
import com.nd.hellotoy.fragment.toy.FragToyFAQ;
import com.nd.hellotoy.group.VersionChecker;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.utils.info.AppInfo;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.PopShareToFriend;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zbar.lib.CaptureCodeActivity;
import cn.nd.httpcloud.async.AsyncHttp;
import cn.nd.httpcloud.core.HttpClientHolder;

public class FragMore extends BaseFragment implements View.OnClickListener {
    private CustomTitleView titleView;
    private RelativeLayout userNameLayout;
    private RelativeLayout hotLineLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout softVersionLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout scanLayout;
    private RelativeLayout marketLayout;
    /**
     * Package-visible, as are the unread flags and the listener below; within this class they are
     * only hidden or cleared on click.
     */
    ImageView dotImage;
    ImageView feedbackHintImage;
    private TextView userNameText;
    private TextView softVersionText;
    private CustomCircleImageView avatarImage;

    /**
     * Starts true so the first onResume queries feedback. onStop sets it false when the stop came
     * from the app going to the background, so returning from there skips the query.
     */
    private boolean shouldRefresh = true;

    boolean aboutUsUnread = false;
    boolean feedbackUnread = false;
    OnUnreadChangedListener listener = null;

    /**
     * Receives one combined flag: true while either the about-us or the feedback unread flag is
     * set.
     */
    public interface OnUnreadChangedListener {
        void onUnreadChanged(boolean isUnread);
    }

    public void setListener(OnUnreadChangedListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_more;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTxtLeftIcon(0);
        titleView.setTitle(R.string.more);
        userNameLayout = (RelativeLayout) findView(R.id.rlUserName);
        helpLayout = (RelativeLayout) findView(R.id.rlHelp);
        shareLayout = (RelativeLayout) findView(R.id.rlShare);
        aboutUsLayout = (RelativeLayout) findView(R.id.rlAboutUs);
        softVersionLayout = (RelativeLayout) findView(R.id.rlSoftVersion);
        collectLayout = (RelativeLayout) findView(R.id.rlCollect);
        hotLineLayout = (RelativeLayout) findView(R.id.rlHotLine);
        marketLayout = (RelativeLayout) findView(R.id.rlMarket);
        scanLayout = (RelativeLayout) findView(R.id.rlScan);
        dotImage = (ImageView) findView(R.id.imgDot);
        feedbackHintImage = (ImageView) findView(R.id.ivFeedbackHint);

        userNameLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        softVersionLayout.setOnClickListener(this);

        collectLayout.setOnClickListener(this);
        hotLineLayout.setOnClickListener(this);
        marketLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);

        userNameText = (TextView) findView(R.id.tvItemUserName);
        avatarImage = (CustomCircleImageView) findView(R.id.ivUserAvatar);
        softVersionText = (TextView) findView(R.id.tvSoftVersion);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no current user the name and avatar keep whatever the layout shows; the version
        // text is set either way.
        MsgEntity.User user = AppUtils.UserSession.getCurrentUser();
        if (user != null) {
            userNameText.setText(user.nickName);
            ImageLoaderUtils.getInstance().displayImage(user.icon, avatarImage);
        }
        softVersionText.setText(AppInfo.getVersionName());
        // Silent version request at start; unlike checkNewVersion it makes no network check and
        // shows no loading dialog.
        loadVersionHint();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlUserName: {
                startFragment(FragPersonalInfo.class);
                break;
            }

            case R.id.rlAboutUs: {
                startFragment(FragAboutUs.class);
                // The flag is cleared and reported only when a listener is attached, but the dot
                // is hidden either way. The listener gets the OR of both flags, so it stays true
                // while feedback is still unread.
                if (listener != null) {
                    aboutUsUnread = false;
                    listener.onUnreadChanged(aboutUsUnread || feedbackUnread);
                }
                dotImage.setVisibility(ImageView.INVISIBLE);
                break;
            }

            case R.id.rlHelp: {
                startFragment(FragToyFAQ.class);
                break;
            }
            case R.id.rlCollect: {
                startFragment(FragVoiceCollect.class);
                break;
            }

            case R.id.rlSoftVersion: {
                checkNewVersion();
                break;
            }
            case R.id.rlMarket: {
                // Opens the shared web fragment with the shop title and a fixed address.
                startFragment(FragCommonWeb.class,
                        FragCommonWeb.newArguments(getString(R.string.OnlineShopping), "http://mall.example/mall"));
                break;
            }
            case R.id.rlHotLine: {
                // Same pattern as about-us: clear this flag, report the OR of both flags, hide the
                // hint, then open feedback.
                if (listener != null) {
                    feedbackUnread = false;
                    listener.onUnreadChanged(aboutUsUnread || feedbackUnread);
                }
                feedbackHintImage.setVisibility(ImageView.INVISIBLE);
                startFragment(FragFeedBack.class);
                break;
            }

            case R.id.rlShare:
                shareApp();
                break;
            case R.id.rlScan: {
                // The request code 110 must match the check in onActivityResult, or the scan
                // result is ignored.
                Intent intent = new Intent(context, CaptureCodeActivity.class);
                startActivityForResult(intent, 110);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Feedback is queried again on each resume unless the stop before it was into the
        // background; MoreFragQueryCallback is handed this fragment to report back to.
        if (shouldRefresh) {
            ToyApi.feedbackApi.query(new MoreFragQueryCallback(this));
        }
    }

    @Override
    public void onStop() {
        // Read before super.onStop(): true when the stop is in-app navigation, false when
        // AppStateManager reports the app in the background.
        shouldRefresh = !AppStateManager.getInstance().isAppInBackground();
        super.onStop();
    }

    private void loadVersionHint() {
        VersionChecker.getInstance().requestVersion(new MoreFragVersionHintCallback(this));
    }

    private void checkNewVersion() {
        // With no network it shows a toast and returns before any loading dialog appears, so
        // nothing is left open.
        if (!AppUtils.NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastHelper.show(R.string.network_connect_error);
            return;
        }

        // The loading dialog is shown before the request goes out; MoreFragVersionCallback
        // receives this fragment for the response.
        showLoading(R.string.query_new_version);
        VersionChecker.getInstance().requestVersion(new MoreFragVersionCallback(this));
    }


    /**
     * 分享应用
     */
    private void shareApp() {
        // The popup listener is given this fragment; shareToWeChat is package-visible rather than
        // private.
        new PopShareToFriend(context, new MoreFragSharePopListener(this)).show();
    }

    /**
     * Builds a web-page share for the given scene, records the share_id event first, then sends it
     * through the application's wxApi; the scene decides which text fields are filled.
     */
    final void shareToWeChat(int scene) {
        EventTracker.onEvent(context, "share_id");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://download.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // For the timeline scene only the title is set, and it holds the description string; other
        // scenes get a separate title plus that description.
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            msg.title = getResources().getString(R.string.wx_share_desciption);
        } else {
            msg.title = getString(R.string.ShareWithFriendsTitle);
            msg.description = getResources().getString(R.string.wx_share_desciption);
        }
        // The app icon is decoded from resources on every share and set as the thumbnail.
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "download_url";
        req.message = msg;
        req.scene = scene;
        HelloToyApplication.wxApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and non-null data are required. A non-OK result returns early and
        // also skips the super call at the end.
        if (requestCode == 110 && data != null) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            String resultString = data.getStringExtra("qrcode_result");

            // Outside release builds the raw scanned text is shown in full as a debug aid.
            if (!ApiConfig.isRelease) {
                ToastHelper.showLong(resultString);
            }
            if (!TextUtils.isEmpty(resultString)) {
                // For group codes the text after the prefix must parse as a long. The prefix
                // followed by 42 opens group 42, followed by nothing shows the empty-ID toast, and
                // followed by 4a2 shows the not-a-number toast.
                if (resultString.startsWith(Constants.KeyConstants.GROUP_PREFIX)) {
                    String groupIdText = resultString.substring(Constants.KeyConstants.GROUP_PREFIX.length(), resultString.length());
                    if (!TextUtils.isEmpty(groupIdText)) {
                        try {
                            startFragment(FragQrShowGroupInfo.class, FragQrShowGroupInfo.createArguments(Long.parseLong(groupIdText)));
                        } catch (NumberFormatException e) {
                            ToastHelper.show("扫描的数据不为数字");
                        }
                    } else {
                        ToastHelper.show("群ID为空");
                    }
                } else {
                    // Web addresses go to uploadScanResult; any other non-empty text is dropped
                    // without a message.
                    if (resultString.startsWith(Constants.KeyConstants.HTTP_PREFIX) || resultString.startsWith(Constants.KeyConstants.HTTPS_PREFIX)) {
                        uploadScanResult(resultString);
                    }
                }
            } else {
                ToastHelper.show("扫描信息为空");
            }
        }
        // Also reached for every other request code and for null data, so the base fragment still
        // sees those results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadScanResult(String result) {
        // Checks run in order: network, then address, then the event and the request, so a
        // rejected scan records no event.
        if (!AppUtils.NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastHelper.show(R.string.network_can_not_connect);
            return;
        }
        // Only an address of the app's own server scheme and host may receive the user id and token.
        if (TextUtils.isEmpty(result) || !FragUserScanLocalMedia.isApiServerUrl(result)) {
            ToastHelper.show(R.string.qrcode_error);
            return;
        }
        EventTracker.onEvent(context, "scan_upload");
        // The scanned address is requested with the user id and token appended as query parameters
        String userIdText = "user_id=" + AppUtils.UserSession.getUserId();
        String tokenText = "token=" + HttpClientHolder.getInstance().getToken();
        AsyncHttp.get(result + "?" + userIdText + "&" + tokenText, new MoreFragHttpCallback(this));
    }

}
