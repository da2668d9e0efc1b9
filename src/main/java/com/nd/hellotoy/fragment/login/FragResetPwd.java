/*
 * Password-reset screen where the user enters a phone number, a new password and an SMS code.
 * Requesting a code checks the network and the phone number, then calls sendSmsCode with
 * ResetCodeCallback. On success that callback schedules a ResetCountdownTask on the shared timer,
 * which counts countdownSeconds down, relabels getSmsButton on the UI thread and toggles
 * canSendSms. Submitting runs its checks in a fixed order and sends the encoded password through
 * AccountApi.Password.reset. ResetPwdCallback then hides the loading indicator and, on success,
 * leaves the screen.
 */
package com.nd.hellotoy.fragment.login;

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
import com.nd.hellotoy.group.PromptUtil;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.http.AccountApi;

import java.util.Timer;
import java.util.TimerTask;

public class FragResetPwd extends BaseFragment implements View.OnClickListener {
	/**
	 * The first countdown tick comes one second after a code is sent, then one per second. From 60
	 * the label reaches 0 on the 60th tick, and the 61st tick ends the countdown.
	 */
	static final int COUNTDOWN_DELAY_MS = 1000;
	static final int COUNTDOWN_INTERVAL_MS = 1000;

	/**
	 * Codes passed to showErrorTip to choose the dialog message.
	 */
	private final int ERR_ACCOUNT_EMPTY = 1;
	private final int ERR_CODE_EMPTY = 2;
	private final int ERR_PWD_EMPTY = 3;
	private final int ERR_PHONE_INVALID = 4;
	private final int ERR_PWD_LENGTH = 5;

	private CustomTitleView titleView;
	
	private LinearLayout accountLayout;
	private TextView accountLabel;
	private ClearableEditTextWithIcon accountInput;
	
	private LinearLayout pwdLayout;
	private TextView pwdLabel;
	private ClearableEditTextWithIcon pwdInput;
	
	private TextView smsCodeLabel;
	private EditText smsCodeInput;

	private Button submitButton;
	private TextView weChatLoginLabel;
	
    TextView getSmsButton;

	private LoadingDialog progressDialog;
	
	/**
	 * A single non-daemon timer is shared by every countdown task of this screen; once onDestroy
	 * cancels it, nothing more can be scheduled on it.
	 */
	Timer timer = new Timer(false);
	TimerTask countdownTask;
	
	/**
	 * Filled with the remaining seconds on each tick, e.g. 59 gives "59秒后重发".
	 */
	String resendFormat = "%d秒后重发";
	/**
	 * Seconds left in the resend countdown; each tick decrements it, and the tick that finds 0
	 * sets it back to 60.
	 */
	int countdownSeconds = 60;
	
	/**
	 * Blocks new code requests while a countdown runs. It becomes false at the first tick, one
	 * second after a successful request, and true again on request failure or when the countdown
	 * ends.
	 */
	boolean canSendSms = true;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_reset_pwd;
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
		
		smsCodeLabel = (TextView) v.findViewById(R.id.tvSmsCode);
		smsCodeInput = (EditText) v.findViewById(R.id.etSmsCode);
		getSmsButton = (TextView) v.findViewById(R.id.tvGetSms);
		
		submitButton = (Button) v.findViewById(R.id.btnRegister);
		weChatLoginLabel = (TextView) v.findViewById(R.id.tvWeiChatLogin);
		
		// Backs showLoading and hideLoading during the reset request.
		progressDialog = new LoadingDialog(activity);
		
		getSmsButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		submitButton.setText("重置密码");

		accountInput.enableClear();
		pwdInput.enableClear();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle("重置密码");
		titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
		// A click on the title bar leaves the screen via goBack.
		titleView.setOnClickListener(new ResetPwdBackListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGetSms:
			sendSmsCode();
			break;
		case R.id.btnRegister:
			submitReset();
			break;
		default:
			break;
		}
	}

	// 发送短信验证码
	private void sendSmsCode() {
		// Checks run in order: network, then empty phone, then phone format; the first failure
		// shows its message and stops.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			return;
		}
		String phone = accountInput.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			showErrorTip(ERR_ACCOUNT_EMPTY);
			return;
		}
		if (!StringUtils.isPhoneNumber(phone)) {
			showErrorTip(ERR_PHONE_INVALID);
			return;
		}
		// While canSendSms is false the click sends nothing and shows no message.
		if (canSendSms) {
			ToyApi.userApi.sendSmsCode(phone, new ResetCodeCallback(this));
		}
	}

	private void showErrorTip(int error) {
		// Each call builds a new dialog, whose confirm button only dismisses it.
		final ChangeSubscribeDialog customDialog = new ChangeSubscribeDialog(activity);
		// An unknown error code leaves the message as an empty string.
		String txt = "";
		if (ERR_ACCOUNT_EMPTY == error) {
			txt = "手机号码为空";
		} else if (ERR_CODE_EMPTY == error) {
			txt = "验证码为空";
		} else if (ERR_PWD_EMPTY == error) {
			txt = "密码为空";
		} else if (ERR_PHONE_INVALID == error) {
			txt = "请输入正确的手机号";
		} else if (ERR_PWD_LENGTH == error) {
			txt = "请输入6-12位的密码";
		}
		customDialog.setMessage(txt);
		customDialog.getConfirmButton().setOnClickListener(new ResetPwdDialogClickListener(this, customDialog));
		customDialog.show();
	}

	// 重置密码
	private void submitReset() {
		// Checks run in this order, each stopping at the first failure: network, phone empty,
		// phone format, password empty, password length, password spaces, code empty.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			return;
		}
		String phone = accountInput.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			showErrorTip(ERR_ACCOUNT_EMPTY);
			return;
		}
		if (!StringUtils.isPhoneNumber(phone)) {
			showErrorTip(ERR_PHONE_INVALID);
			return;
		}
		String pwd = pwdInput.getText().toString();
		// The same text as pwd, read again; only an exactly empty field counts as empty here.
		if (isPwdEmpty()) {
			showErrorTip(ERR_PWD_EMPTY);
			return;
		}
		// Length must be 6 to 12 characters inclusive, e.g. "abc12" (5) fails and "abc123" (6)
		// passes; an all-space password passes the empty check but fails here or at the space
		// check.
		if (pwd.length() < 6 || pwd.length() > 12) {
			PromptUtil.showPrompt("请输入6-12位密码", this);
			return;
		} else if (pwd.contains(" ")) {
			PromptUtil.showPrompt("密码不能包含空格", this);
			return;
		}
		String authCode = smsCodeInput.getText().toString();
		if (StringUtils.isEmpty(authCode)) {
			showErrorTip(ERR_CODE_EMPTY);
			return;
		}
		// The loading indicator shown here is hidden by ResetPwdCallback on both success and
		// failure.
		showLoading(getString(R.string.wait_hint));
		// Only the password is encoded with PasswordEncoder; the phone number and SMS code are
		// sent as typed.
		AccountApi.Password.reset(phone, authCode, PasswordEncoder.encode(pwd), new ResetPwdCallback(this));
	}

	private boolean isPwdEmpty() {
		return "".equals(pwdInput.getText().toString());
	}

	/**
	 * Cancelling the pending countdown stops it from writing to views after destroy; cancelling
	 * the timer ends its thread.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(null != countdownTask) {
			countdownTask.cancel();
		}
		if(null != timer) {
			timer.cancel();
		}
	}
	
}
