/*
 * Login screen offering phone-and-password sign-in and WeChat sign-in. Password login checks the
 * network and the inputs locally, then calls the login API. WeChat login starts an auth request
 * whose outcome comes back over EventBus through two listeners and ends in onLoginResult.
 * Package-visible loaders for user data, group detail and session key each pass this fragment to a
 * callback class, and goToMain opens the main activity. Both bus listeners are registered in
 * initData and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.nd.hellotoy.fragment.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.famlink.wxapi.WXEntryActivity;
import com.nd.famlink.wxapi.WxApiHelper;
import com.nd.hellotoy.HelloToyApplication;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.aty.login.WxLoginTask;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.group.PromptUtil;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import cn.nd.httpcloud.core.HttpClientHolder;
import de.greenrobot.event.EventBus;

/**
 * 1.  说明：登录界面
 */

public class FragLogin extends BaseFragment implements View.OnClickListener {
    /**
     * Codes passed to showInputError, each mapped there to one message; any other value produces
     * an empty message.
     */
    private static final int ERR_ACCOUNT_EMPTY = 0;
    private static final int ERR_PWD_EMPTY = 1;
    private static final int ERR_PHONE_INVALID = 2;
    private static final int ERR_PWD_INVALID = 3;
    private LinearLayout accountLayout;
    private TextView accountLabel;
    private ClearableEditTextWithIcon accountInput;
    private LinearLayout pwdLayout;
    private TextView pwdLabel;
    /**
     * These fields are package-visible, unlike the other views, so classes in this package can
     * reach them.
     */
    ClearableEditTextWithIcon pwdInput;
    CheckBox rememberPwdBox;
    private TextView forgetView;
    private Button loginButton;
    private TextView wechatLoginView;
    private CustomTitleView titleView;
    /**
     * True for password login; onLoginResult sets it to false once a WeChat login succeeds.
     */
    boolean passwordLogin = true;
    boolean timedOut = false;
    /**
     * Created once per fragment, so fetchUserInfo always posts this same instance.
     */
    Runnable loginTimeoutTask = new LoginTimeoutRunnable(this);

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login;
    }

    @Override
    protected void initView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        accountLayout = (LinearLayout) v.findViewById(R.id.llAccount);
        accountLabel = (TextView) v.findViewById(R.id.tvAccount);
        accountInput = (ClearableEditTextWithIcon) v.findViewById(R.id.etAccount);
        pwdLayout = (LinearLayout) v.findViewById(R.id.llPwd);
        pwdLabel = (TextView) v.findViewById(R.id.tvPwd);
        pwdInput = (ClearableEditTextWithIcon) v.findViewById(R.id.etPwd);
        rememberPwdBox = (CheckBox) v.findViewById(R.id.cbPwd);
        forgetView = (TextView) v.findViewById(R.id.tvForget);
        loginButton = (Button) v.findViewById(R.id.btnLogin);
        wechatLoginView = (TextView) v.findViewById(R.id.tvWeiChatLogin);
        //监听
        loginButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);
        accountInput.enableClear();
        pwdInput.enableClear();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle("登录");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setTxtLeftClickListener(new BackClickListener(this));
        // The saved account and password are restored only when remember-password is on; otherwise
        // the password field is cleared and the account field keeps whatever it holds.
        if (UserSession.isRememberPwd()) {
            rememberPwdBox.setChecked(true);
            if (!TextUtils.isEmpty(HttpClientHolder.getInstance().getAccount())) {
                accountInput.setText(HttpClientHolder.getInstance().getAccount());
            }
            pwdInput.setText(UserSession.getPassword());
        } else {
            rememberPwdBox.setChecked(false);
            pwdInput.setText("");
        }
        // EventBus keeps delivering to registered subscribers until they are unregistered, so
        // onDestroy must unregister both listeners or results would keep reaching a destroyed
        // fragment.
        EventBus.getDefault().register(wxAuthListener);
        EventBus.getDefault().register(wxLoginListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(wxAuthListener);
        EventBus.getDefault().unregister(wxLoginListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvForget:
                startFragment(FragResetPwd.class);
                break;
            case R.id.btnLogin:
                attemptLogin();
                break;
            case R.id.tvWeiChatLogin:
                loginWithWeChat();
                break;
        }
    }

    private void loginWithWeChat() {
        showLoading(R.string.use_wx_login);
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
        } else {
            if (HelloToyApplication.wxApi.isWXAppInstalled()) {
                // The auth outcome comes back as an AuthResult to wxAuthListener.
                WxApiHelper.sendAuthRequest(HelloToyApplication.wxApi);
            } else {
                // WeChat is not installed, so the loading view is hidden and a prompt offers
                // cancel, which only closes the prompt, or download, which
                // LoginDialogClickListener handles.
                hideLoading();
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(R.string.prompt);
                dialog.setMessage(R.string.have_not_install_wx);
                dialog.setPositiveButton(R.string.cancel, null);
                dialog.setNegativeButton(R.string.download, new LoginDialogClickListener(this));
                dialog.create().show();
            }
        }
    }

    public static class EmptyHolder {
    }

    /**
     * Both listener fields are built when the fragment is constructed, so they already exist when
     * initData registers them.
     */
    private BusEventListener.MainThreadListener wxAuthListener = new BusEventListener.MainThreadListener<WXEntryActivity.AuthResult>() {

        // A successful auth code is passed to WxLoginTask, whose result reaches wxLoginListener. A
        // failed auth only hides the loading view.
        public void onEventMainThread(WXEntryActivity.AuthResult result) {
            if (result.success) {
                new WxLoginTask().execute(result.code);
            } else {
                hideLoading();
            }
        }
    };
    private BusEventListener.MainThreadListener wxLoginListener = new BusEventListener.MainThreadListener<WxLoginTask.Result>() {

        public void onEventMainThread(WxLoginTask.Result result) {
            onLoginResult(result);
        }
    };


    /**
     * Posts loginTimeoutTask to run 1000 ms later and at the same time requests this user's info
     * through LoginUserInfoCallback; both hold this fragment.
     */
    void fetchUserInfo(long userId) {
        AppContextHolder.postDelayed(loginTimeoutTask, 1000L);
        ToyApi.userApi.getUserInfo(userId, new LoginUserInfoCallback(this));
    }

    /**
     * Checks run in order and stop at the first failure: network, empty account, phone format,
     * empty password, length 6 to 12, then spaces. For example, "abc12" fails the length check,
     * while "abc 123" (7 characters) reaches the space check and gets a prompt instead of the
     * error dialog.
     */
    private void attemptLogin() {
        String loginName;
        String pwd;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
        } else {
            loginName = accountInput.getText().toString();
            if (StringUtils.isEmpty(loginName)) {
                showInputError(ERR_ACCOUNT_EMPTY);
                return;
            } else if (!StringUtils.isPhoneNumber(loginName)){
                showInputError(ERR_PHONE_INVALID);
                return;
            }
            pwd = pwdInput.getText().toString();
            if (StringUtils.isEmpty(pwd)) {
                showInputError(ERR_PWD_EMPTY);
                return;
            } else if (pwd.length() < 6 || pwd.length() > 12) {
                showInputError(ERR_PWD_INVALID);
                return;
            } else if(pwd.contains(" ")) {
                PromptUtil.showPrompt("密码不能包含空格", this);
                return;
            }
            // The password goes to the API as typed, read again from the field.
            doLogin(loginName, pwdInput.getText().toString());
        }
    }

    private void showInputError(int type) {
        // A new dialog is made for each error, and its confirm button gets a DialogDismissListener
        // bound to that dialog.
        ChangeSubscribeDialog dialog = new ChangeSubscribeDialog(activity);
        String msg = "";
        if(type == ERR_ACCOUNT_EMPTY){
            msg = "用户名为空";
        } else if(ERR_PWD_EMPTY == type){
            msg = "密码为空";
        } else if(ERR_PHONE_INVALID == type){
            msg = "请输入正确的手机号";
        } else if(ERR_PWD_INVALID == type){
            msg = "密码错误";
        }
        dialog.setMessage(msg);
        dialog.getConfirmButton().setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * LoginRequestCallback, which holds this fragment, receives the reply.
     */
    private void doLogin(String loginName, String pwd) {
        showLoading("登录中..");
        ToyApi.userApi.login(ApiConfig.getAppKey(), loginName, pwd, new LoginRequestCallback(this));
    }

    /**
     * Passes user id 0 rather than a known id, unlike fetchUserInfo; LoginUserCallback receives
     * the reply.
     */
    final void loadUserData() {
        ToyApi.userApi.getUserInfo(0L, new LoginUserCallback(this));
    }

    /**
     * LoginDetailCallback receives the group detail.
     */
    final void loadGroupDetail() {
        ToyApi.group.getDetail(new LoginDetailCallback(this));
    }

    final void loadSessionKey() {
        ToyApi.userApi.getSessionKey(new LoginSocketCallback(this));
    }

    /**
     * The group detail itself is not used; its arrival only triggers the move to the main screen.
     */
    void onGroupLoaded(MsgEntity.GroupDetial detial) {
        goToMain();
    }

    /**
     * Starts AtyMain first, then calls goBack on this fragment.
     */
    final void goToMain() {
        startActivity(new Intent(activity, AtyMain.class));
        goBack();
    }

    private void onLoginResult(WxLoginTask.Result result) {
        hideLoading();
        // On success the socket token is set only when loginInfo is present, and then user data
        // loads through the same loader the fragment uses elsewhere.
        if (result.success) {
            if (result.loginInfo != null) {
                SocketManager.getInstance().setToken(result.loginInfo.token);
            }
            passwordLogin = false;
            loadUserData();
        } else {
            HttpClientHolder.getInstance().setLoggedIn(false);
            HttpClientHolder.getInstance().setToken("");
            HttpClientHolder.getInstance().setUserId("");
            ToastHelper.show("过期,请重新登录");
        }
    }

}
