/*
 * Receives an invite code from the server and shares it as a WeChat web page message. The code
 * goes into a download URL on the API server. The message is titled with the current user's
 * nickname and the group number and carries the app icon as its thumbnail. It is sent through the
 * application's shared WeChat API. The loading dialog is dismissed first on both success and
 * failure.
 */
package com.nd.hellotoy.fragment.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.HelloToyApplication;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class InviteWeChatCallback extends ApiCallback<String>{
    final FragInviteGroup fragment;
    final LoadingDialog loadingDialog;
    final long groupNumber;

    InviteWeChatCallback(FragInviteGroup fragment, LoadingDialog loadingDialog, long groupNumber) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.groupNumber = groupNumber;
    }

    @Override
    public void onSuccess(String inviteCode) {
        loadingDialog.dismiss();
        // A null or empty code shows a toast and sends nothing.
        if (StringUtils.isEmpty(inviteCode)) {
            ToastHelper.show("inviteCode null");
            return;
        }

        String inviteUrl = ApiConfig.apiServer + "/v2/homer/html/download?code=%s";
        WXWebpageObject webpage = new WXWebpageObject();
        // The %s is replaced with the invite code as it arrives, with no URL encoding.
        webpage.webpageUrl = String.format(inviteUrl, inviteCode);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        MsgEntity.User user = UserSession.getCurrentUser();
        // With no current user, nothing is sent, even though the dialog is already closed.
        if (user != null){
            msg.title = user.nickName+"邀请你加入到他的群,群号是:"+groupNumber;
            msg.description = fragment.getResources().getString(R.string.wx_invite_desciption);

            Bitmap thumb = BitmapFactory.decodeResource(fragment.activity.getResources(), R.drawable.app_icon);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "sendtowx";
            req.message = msg;
            // WXSceneSession sends the message to a chat conversation rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            HelloToyApplication.wxApi.sendReq(req);
        }
    }

    @Override
    public void onFailure(int code) {
        loadingDialog.dismiss();
    }
}
