/*
 * Registration screen: the user requests an SMS code for a phone number, then submits the phone,
 * password and code. Inputs are checked locally before each request. Registration sends the
 * encoded password, and RegisterLoginCallback also receives the account and the password as typed.
 * Later steps go through doLogin, loadUserData and loadSessionKey, each answered by a callback
 * class holding this fragment, and goToMain opens the main activity. The countdown fields are
 * package-visible, and onDestroy stops the timer.
 */
package com.nd.hellotoy.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.group.PromptUtil;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.ToyApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 1.  说明：注册
 */
public class FragRegister extends BaseFragment implements View.OnClickListener {
    static final int TIMER_DELAY = 1000;
    static final int TIMER_PERIOD = 1000;
    LoadingDialog loadingDialog;
    private CustomTitleView titleView;
    private LinearLayout accountLayout;
    private TextView accountLabel;
    private ClearableEditTextWithIcon accountInput;
    private LinearLayout pwdLayout;
    private TextView pwdLabel;
    private ClearableEditTextWithIcon pwdInput;
    private TextView smsLabel;
    private EditText smsInput;
    TextView getSmsView;
    private Button registerButton;
    private TextView wechatLoginView;

    /**
     * Codes for showInputError, each mapped there to one message; an unknown value shows an empty
     * message.
     */
    private final int errPhoneEmpty = 1;
    private final int errSmsEmpty = 2;
    private final int errPwdEmpty = 3;
    private final int errPhoneInvalid = 4;
    private final int errPwdLength = 5;
    private final int errPwdSpace = 6;
    /**
     * Countdown state: a Timer whose thread is not a daemon (false), the current task, a text
     * format with one %d slot (for example, String.format(resendTextFormat, 60) gives the
     * 60-second text), the seconds left starting at 60, and whether a new code may be requested.
     */
    Timer countdownTimer = new Timer(false);
    TimerTask countdownTask;
    String resendTextFormat = "%d秒后重发";
    int countdownSeconds = 60;
    boolean canResend = true;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register;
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
        smsLabel = (TextView) v.findViewById(R.id.tvSmsCode);
        smsInput = (EditText) v.findViewById(R.id.etSmsCode);
        getSmsView = (TextView) v.findViewById(R.id.tvGetSms);
        registerButton = (Button) v.findViewById(R.id.btnRegister);
        wechatLoginView = (TextView) v.findViewById(R.id.tvWeiChatLogin);
        loadingDialog = new LoadingDialog(activity);
        //监听
        getSmsView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        accountInput.enableClear();
        pwdInput.enableClear();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle("注册");
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        titleView.setOnClickListener(new RegisterBackListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetSms:
                requestSmsCode();
                break;
            case R.id.btnRegister:
                doRegister();
                break;
        }
    }

    /**
     * Runs the same network and phone checks as doRegister, then requests a code only while
     * canResend is true; otherwise the click does nothing.
     */
    private void requestSmsCode() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String loginName = accountInput.getText().toString();
            if (StringUtils.isEmpty(loginName)) {
                showInputError(errPhoneEmpty);
                return;
            } else if (!StringUtils.isPhoneNumber(loginName)){
                showInputError(errPhoneInvalid);
                return;
            }
            if(canResend){
                // RegisterCodeCallback receives the reply along with this fragment.
                ToyApi.userApi.sendSmsCode(loginName, new RegisterCodeCallback(this));
            }
        }
    }

    private void showInputError(int type) {
        ChangeSubscribeDialog dialog = new ChangeSubscribeDialog(activity);
        String msg = "";
        if(errPhoneEmpty == type){
            msg = "手机号码为空";
        } else if(errSmsEmpty == type){
            msg = "验证码为空";
        } else if(errPwdEmpty == type){
            msg = "密码为空";
        } else if(errPhoneInvalid == type){
            msg = "请输入正确的手机号";
        } else if(errPwdLength == type){
            msg = "请输入6-12位的密码";
        } else if(errPwdSpace == type){
            msg = "密码不能有空格";
        }
        dialog.setMessage(msg);
        // A new dialog is made for each error, and its confirm button is wired to
        // RegisterDialogClickListener with that dialog.
        dialog.getConfirmButton().setOnClickListener(new RegisterDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Checks stop at the first failure: network, empty or non-phone account, empty password,
     * length 6 to 12, spaces, then an empty SMS code. For example, a valid phone with "secret1"
     * and no code reaches only the last check.
     */
    private void doRegister() {
        String account;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
        } else {
            account = accountInput.getText().toString();
            if (StringUtils.isEmpty(account)) {
                showInputError(errPhoneEmpty);
                return;
            } else if (!StringUtils.isPhoneNumber(account)){
                showInputError(errPhoneInvalid);
                return;
            }
            String pwd = pwdInput.getText().toString();
            // isPasswordEmpty reads the field again; a password of only spaces, such as 6 spaces,
            // passes this check and the length check, and is then stopped by the space check.
            if (isPasswordEmpty()) {
                showInputError(errPwdEmpty);
                return;
            } else if (pwd.length() < 6 || pwd.length() > 12) {
                showInputError(errPwdLength);
                return;
            } else if(pwd.contains(" ")){
                PromptUtil.showPrompt("密码不能包含空格", this);
                return;
            }
            String token = smsInput.getText().toString();
            if (StringUtils.isEmpty(token)) {
                showInputError(errSmsEmpty);
                return;
            }
            // The loading dialog is shown before the call. The server gets the encoded password
            // and an empty last argument, while RegisterLoginCallback also gets the account and
            // the password as typed.
            loadingDialog.show(getString(R.string.wait_hint));
            ToyApi.userApi.register(account, token, PasswordEncoder.encode(pwd), "", new RegisterLoginCallback(this, account, pwd));
        }
    }

    /**
     * Requests user id 0, with RegisterUserCallback handling the reply.
     */
    final void loadUserData() {
        ToyApi.userApi.getUserInfo(0L, new RegisterUserCallback(this));
    }

    /**
     * Logs in with the password exactly as given, unlike register, which encodes it;
     * RegisterRequestCallback handles the reply.
     */
    void doLogin(String loginName, String pwd) {
        showLoading("登录中..");
        ToyApi.userApi.login(ApiConfig.getAppKey(), loginName, pwd, new RegisterRequestCallback(this));
    }

    private boolean isPasswordEmpty() {
        return "".equals(pwdInput.getText().toString());
    }

    /**
     * RegisterSocketCallback receives the session key reply.
     */
    final void loadSessionKey() {
        ToyApi.userApi.getSessionKey(new RegisterSocketCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown task after destroy and ends the timer's thread.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Starts AtyMain from the host activity, then calls goBack on this fragment.
     */
    final void goToMain() {
        activity.startActivity(new Intent(activity, AtyMain.class));
        goBack();
    }

}
